/*
 * Shows archived documents through an external web viewer inside the workspace's shared browser
 * component. The viewer's base address is found by probing candidate URLs and is cached in static
 * fields for all instances. getDocURL asks that address for the document's view URL. setFile
 * either navigates to the result or renders a short HTML message from BASE_HTML.
 */
package de.brivetor.client.eloview.preview;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.commons.codec.EncoderException;
import org.apache.commons.codec.net.URLCodec;
import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.text.StringEscapeUtils;

public class OfficeOnlinePreview extends DocumentPreview implements StreamingPreview {

	private static final long serialVersionUID = -428010672656688424L;

	private static Log log = LogFactory.getLog(OfficeOnlinePreview.class);
	
	private BrowserComponent browserComponent;

	private ResourceBundle previewText = ResourceBundle.getBundle("de.brivetor.client.translate.OfficeOnlinePreview");

	
	/**
	 * Template whose %1 and %2 are filled with a title and a text through
	 * StringUtils.insertParameter.
	 */
	private static final String BASE_HTML = "<html><body><h1>%1</h1><br>%2</body></html>";
	
	/**
	 * Cached viewer base address, shared by all instances and always ending in a slash once set.
	 */
	private static String appUrl = null;
	/**
	 * Time of the last probe in milliseconds, with 0 meaning no probe yet. It throttles lookups in
	 * getAppURL.
	 */
	private static long lastURLTest = 0;
	
	public static boolean isAvailable(ConnectionInfo connect) {
		String appURL = getAppURL(connect);
		return appURL != null;
	}


	/**
	 * True only for an HTTP 200 reply within the 1-second connect and read timeouts. Any
	 * exception, including a malformed or null URL, gives false.
	 */
	private static boolean testURL(String url) {
		HttpURLConnection connection = null;
		try {
			URL u = (new URI(url)).toURL();			
			connection = (HttpURLConnection) u.openConnection();
			connection.setConnectTimeout(1000);
			connection.setReadTimeout(1000);
			int code = connection.getResponseCode();
			return code == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
	
	/**
	 * Requests the generated view address. A 200 reply returns the response body, which setFile
	 * then checks for an "http" prefix. A 500 reply returns the same address with "/url?" changed
	 * to "/page?". Any other status or an I/O, URI or argument error returns null.
	 */
	public static String getDocURL(ConnectionInfo connect, String guid, String docGuid) throws EncoderException {

		String appURL = generateURL(connect, guid, docGuid);
		
		HttpURLConnection connection = null;
		try {
			URL u = (new URI(appURL)).toURL();			
			connection = (HttpURLConnection) u.openConnection();
			connection.setConnectTimeout(1000);
			connection.setReadTimeout(1000);
			// With a proxy in use and no session cookie stored for this URI, the session id is
			// sent manually as a JSESSIONID cookie.
			if(connect.useProxy() && StringUtils.isEmpty(ConnectionInfo.getSessionCookie(u.toURI()))) {
				connection.setRequestProperty("Cookie", "JSESSIONID=" + connect.getSessionCookie() + ";");
			}
			int code = connection.getResponseCode();
			switch(code) {
			case HttpURLConnection.HTTP_OK:
				return IOUtils.toString(connection.getInputStream(), "utf-8");
			case HttpURLConnection.HTTP_INTERNAL_ERROR:
				return appURL.replace("/url?", "/page?");
			default:
				log.warn("failed to get redirect url " + code);
				return null;
			}
			
		} catch (IOException ie) {
			log.debug("can't load app", ie);
			return null;
		} catch (URISyntaxException ue) {
			log.debug("can't load app", ue);
			return null;
		} catch (IllegalArgumentException ae) {
			log.debug("can't load app", ae);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String getAppURL(ConnectionInfo connect) {
		String ixUrl = connect.getArchiveLocation().toExternalForm();
		String archiveURL = ixUrl.substring(0, ixUrl.length() - 3);

		// The cache is reused only while it begins with the current archive base, so a change of
		// archive forces a new lookup.
		if (appUrl != null && appUrl.startsWith(archiveURL)) {
			return appUrl;
		}
		
		appUrl = null;
		// At most one lookup per 60 seconds; within that window a lookup finds no address.
		if (lastURLTest != 0 && (System.currentTimeMillis() - lastURLTest) < (60 * 1000)) {
			log.debug("too many attempts testing url");
			return null;
		}
		lastURLTest = System.currentTimeMillis();
		String tmp = archiveURL + "/plugin/de.brivetor.ix.plugin.proxy/imo/";
		if (connect.useProxy() && testURL(tmp)) {
			appUrl = tmp;
		} else {
			tmp = archiveURL.substring(0, archiveURL.lastIndexOf('/')) + "/imo";
			if (testURL(tmp)) {
				appUrl = tmp;
			} else {
				tmp = connect.getOptions().getString("elo.oo.url");
				if (testURL(tmp)) {
					appUrl = tmp;
				}
			}
		}
		
		// make sure it ends in a slash
		if(appUrl != null && !appUrl.endsWith("/")) {
			appUrl += "/";
		}
		
		return appUrl;
	}	
	
	/**
	 * Builds "<base>url?ticket=..&guid=..[&version=..]&lang=..&locale=..&ix=..&mode=VIEW". Only
	 * the archive location is URL-encoded, as UTF-8.
	 */
	private static String generateURL(ConnectionInfo connect, String guid, String docGuid) throws EncoderException {
		// Build the url to redirect to
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(getAppURL(connect));
		urlBuilder.append("url?ticket=");
		String ticket =connect.getTicket();
		urlBuilder.append(ticket);
		urlBuilder.append("&guid=");
		urlBuilder.append(guid);
		if(!StringUtils.isEmpty(docGuid)) {
			urlBuilder.append("&version=");
			urlBuilder.append(docGuid);
		}
		urlBuilder.append("&lang=").append(Locale.getDefault().getLanguage());
		urlBuilder.append("&locale=").append(Locale.getDefault().toLanguageTag());
		urlBuilder.append("&ix=");
		URLCodec codec = new URLCodec("UTF-8");
		urlBuilder.append(codec.encode(connect.getArchiveLocation().toExternalForm()));
		urlBuilder.append("&mode=VIEW");

		return urlBuilder.toString();
	}		

	public OfficeOnlinePreview(EViewData viewData,
			Workspace workspace, IconFactory iconFactory,
			boolean enableAnnotations) {
		super(viewData, workspace, iconFactory, enableAnnotations);
		initialize();
	}

    private void initialize() {
        log.debug("called");
        // The browser component comes from the workspace view and is shared, not created here.
        browserComponent = workspace.getView().getBrowserComponent();
        
        // on macOS, start with an empty html document
        if (EloLookAndFeel.isMacOSX()) {
        	browserComponent.setContent("<html></html>");
        }
                
        this.add(browserComponent, BorderLayout.CENTER);        
    }

	@Override
	public void setFile(File file) throws Exception {
		super.setFile(file);
		// Only ARCHIVE_DOCUMENT mode gets a live view. Every other mode renders the "only archived
		// documents" message.
		switch(viewData.getViewMode()) {
		case ARCHIVE_DOCUMENT: 
			String docURL = getDocURL(workspace.getConnectionInfo(),
									  viewData.getGuid(),
									  viewData.getVersionGuid());
			if (docURL == null) {
				browserComponent.setContent(StringUtils.insertParameter(BASE_HTML, previewText.getString("NotAvailableTitle"), previewText.getString("NotAvailableText")));
				return;
			} 
			if (!docURL.startsWith("http")) {
				// The returned text is HTML-escaped before it is placed in the message page.
				browserComponent.setContent(StringUtils.insertParameter(BASE_HTML, previewText.getString("CanNotDisplayTitle"), StringEscapeUtils.escapeHtml4(docURL)));
				return;
			}
			
	        browserComponent.navigateToUrl(docURL);
	        break;
	        
		default: 
			browserComponent.setContent(StringUtils.insertParameter(BASE_HTML, previewText.getString("CanNotDisplayTitle"), previewText.getString("OnlyArchivedDocuments")));
		}
	}

	/* (non-Javadoc)
	 * @see de.brivetor.client.eloview.preview.StreamingPreview#setUrl(java.lang.String)
	 */
	@Override
	public void setUrl(String url) {
		try {
			// for streaming, the file is ignored
			setFile(null);
		} catch (Exception e) {
			log.warn("failed to update", e);
		}
	}
	
	/* (non-Javadoc)
     * @see de.brivetor.client.eloview.preview.DocumentPreview#closeDocument()
     */
    @Override
    public void closeDocument() {
        super.closeDocument();
        // Blanks the shared browser so the previous document stops showing.
        browserComponent.setContent("<html></html>");
    }	
}
