package de.brivetor.client.eloview.preview.components;

import com.jgoodies.forms.factories.CC;

import de.brivetor.client.guiutil.DialogIcons;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextArea;
import de.brivetor.client.guiutil.functionshelper.AWTDesktopHelper;
import de.brivetor.client.guiutil.functionshelper.ClipboardHelper;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.CustomUrlHandler;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Listener for hyperlinks in the preview; every open goes through the trusted-URL check first.
 */
public class BrowserOpener implements HyperlinkListener {

	private static final Logger log = LogManager.getLogger(BrowserOpener.class);

	/**
	 * Starts the system default browser on an activated link. On Linux
	 * xdg-open is tried first, otherwise awt Desktop is used.
	 */
	@Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
		log.debug("called");
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			try {
				URL url = e.getURL();
				if (url != null) {
					BrowserOpener.openBrowser(url.toURI());
				}
			} catch (Exception t) {
				log.warn("Exception while opening the hyper link: ", t);
			}
		}
	}

	/**
	 * Try to open url in the default Browser.
	 * 
	 * @param uri
	 * @throws IOException if opening the browser failed
	 */
	public static void openBrowser(URI uri) throws IOException {

		// Untrusted URLs open only after the user confirms the warning dialog.
		if (!BrowserOpener.checkExternalURL(GlobalInfo.getCurrentWorkspace(), uri)) {
			return;
		}

		if (EloLookAndFeel.isLinux()) {
			try {
				// On success the Desktop path is skipped; if exec throws, it falls through to awt
				// Desktop.
				Runtime.getRuntime().exec(new String[] { "xdg-open", uri.toString() });
				return;
			} catch (Exception e) {
				log.warn("", e);
			}
		}

		if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			// Called right before Desktop.browse on every path that reaches it.
			AWTDesktopHelper.coUninitialize();
			Desktop.getDesktop().browse(uri);
		} else {
			log.debug("awt.Desktop BROWSE not supported");
		}

	}

	/**
	 * Get redirect target of url
	 * 
	 * @param url URL
	 * @return redirect target of url or url if no redirect target was found or
	 *         error occured.
	 */
	public static URL getRedirectTarget(URL url) {
		return getRedirectTarget(url, new HashSet<>());
	}

	private static URL getRedirectTarget(URL url, Set<String> visited) {
		if (!visited.add(url.toString())) {
			return url;
		}
		try {
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setInstanceFollowRedirects(false);
			// Redirects are followed by hand, one hop per recursive call; a URL already visited
			// ends the chain; any failure returns the last URL reached.
			int resCode = con.getResponseCode();
			if (resCode == HttpURLConnection.HTTP_SEE_OTHER || resCode == HttpURLConnection.HTTP_MOVED_PERM
					|| resCode == HttpURLConnection.HTTP_MOVED_TEMP
					|| resCode == 307) {
				String location = con.getHeaderField("Location");
				// A root-relative Location gets the scheme, host and port of the current URL.
				if (location.startsWith("/")) {
					location = url.getProtocol() + "://" + url.getHost()
							+ (url.getPort() == -1 ? "" : ":" + url.getPort()) + location;
				}
				return getRedirectTarget(new URI(location).toURL(), visited);
			}
		} catch (Exception exc) {
			log.warn("failed following [" + url + "]", exc);
		}
		return url;
	}

	/**
	 * Check if uri is a trusted URL according to settings and URL of current IX.
	 *
	 * @param uri URI to check
	 * @return true if we can open the external link in our browser.
	 */
	public static boolean isTrusted(URI uri) {

		// Without a current workspace every URI counts as trusted.
		if (GlobalInfo.getCurrentWorkspace() == null) {
			return true;
		}
		// check if we should trust this URL
		String ixUrl = GlobalInfo.getCurrentWorkspace()
			.getConnectionInfo()
			.getArchiveLocation()
			.toString();
		String trustUrlsConfig = GlobalInfo.getCurrentWorkspace()
				.getConnectionInfo()
				.getOptions()
				.getString("elo.base.trustedServers");

		return isTrusted(uri, ixUrl, trustUrlsConfig);
	}

	/**
	 * Check if uri is a trusted URL according existing settings
	 * 
	 * @param uri
	 * @param ixUrl
	 * @param trustUrlsConfig comma separated list of trusted URL prefixes, may contain '*'
	 * @return true if the URL is trusted
	 */
	public static boolean isTrusted(URI uri, String ixUrl, String trustUrlsConfig) {

		log.debug("url=[{}], ix=[{}], trusted=[{}]",uri,ixUrl,trustUrlsConfig);
		boolean rValue = false;

		// check if special url including data to trigger the client
		if (!CustomUrlHandler.isHandledByJre(uri.getScheme())) {
			rValue = true;
		} else {
			// check if url is ix url, in  ix we trust.
			String externalForm = uri.toString();
			if (StringUtils.startsWithIgnoreCase(externalForm, ixUrl.substring(0, ixUrl.length() - 3))) {
				rValue = true;
			} else {

				String[] trustedURLs = StringUtils.isNotEmpty(trustUrlsConfig) ? trustUrlsConfig.split(",")
						: new String[0];

				for (String trustedURL : trustedURLs) {
					if (trustedURL.contains("*")) {
						// Escapes every non-word character so the entry matches literally; the
						// escaped "*" is then turned into a wildcard.
						trustedURL  = trustedURL.replaceAll("[\\W]", "\\\\$0");
						// A "*" matches within one URL part only, so "*.host.de" matches the host
						// and not a path or query; matched case-insensitively against the whole URL.
						trustedURL = "([a-z][a-z0-9+.-]*://)?" + trustedURL.replace("\\*", "[^/?#]*") + "(.*)";
						Pattern pattern = Pattern.compile(trustedURL, Pattern.CASE_INSENSITIVE);
						if (pattern.matcher(externalForm).matches()) {
							rValue = true;
							break;
						}
					} else if (StringUtils.startsWithIgnoreCase(externalForm, trustedURL)) {
						rValue = true;
						break;
					}
				}
			}
		}
		log.debug("result={}",rValue);
		return rValue;
	}

	/**
	 * Warn the user if the URL is not a trusted source
	 * according to settings and ix location
	 * 
	 * @param workspace
	 * @param uri       to check
	 * @return false if the user canceled the dialog
	 */
	public static boolean checkExternalURL(Workspace workspace, URI uri) {
		if (isTrusted(uri)) {
			return true;
		}

		// show warning if this is a url from outside
		URLWarningDialog dlg = new URLWarningDialog(workspace, uri.toString());
		dlg.show();
		return dlg.wasClosedByOK();
	}

	/**
	 * This dialog is shown if we need to open an external URL on the client.
	 */
	public static class URLWarningDialog extends ELODialog {

		private static final long serialVersionUID = -1888853449911339709L;

		private final ResourceBundle messageText = ResourceBundle
				.getBundle("de.brivetor.client.translate.MessageDialog");

		/**
		 * Create a new dialog
		 */
		public URLWarningDialog(Workspace workspace, String url) {

			super(workspace);
			// Modal, so show() blocks until the user closes it and wasClosedByOK is final
			// afterwards.
			this.setModal(true);
			this.setTitle(this.messageText.getString("ExternalURLTitle"));
			this.getButtonOk().setText(this.messageText.getString("ExternalURLOpen"));
			initDialog(url);
		}

		private void initDialog(String url) {
			buttonHelp.setVisible(false);

			EloPanel panel = new EloPanel("6dlu, max(32dlu;default), 6dlu, default:grow, 6dlu",
					"6dlu, default, default:grow, 6dlu");

			JLabel iconLabel = new JLabel(DialogIcons.ICON_QUESTION);
			panel.add(iconLabel, CC.xy(2, 2));
			EloPanel message =new EloPanel("pref, pref:grow", "pref, 6dlu, fill:5dlu:grow, 2dlu, pref");

			message.add(new JLabel(this.messageText.getString("ExternalURLText")), CC.xyw(1, 1, 2));

			SelectedTextArea urlTextArea = new SelectedTextArea();
			urlTextArea.setComponentPopupMenu(null);
			urlTextArea.setEditable(false);
			urlTextArea.setAlignmentY(Component.TOP_ALIGNMENT);
			urlTextArea.setLineWrap(true);
			urlTextArea.setBackground(ELOColors.disabledBackground);
			urlTextArea.setText(url);

			message.add(
					new JScrollPane(urlTextArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
							ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED),
					CC.xyw(1, 3, 2, CC.FILL, CC.FILL));

			JButton copyURI = new JButton(this.messageText.getString("ExternalURLCopy"),
					ImageCache.getImageIcon("fctIconCopyId", 16));
			copyURI.addActionListener(e -> ClipboardHelper.addToClipboard(url, url));
			message.add(copyURI, CC.xy(1, 5));
			panel.add(message, CC.xywh(4, 2, 1, 2));
			this.setWorkPanel(panel);
		}

		@Override 
		public void actionPerformed(ActionEvent actionEvent) {
			super.actionPerformed(actionEvent);
			// Hides the dialog after any button so the modal show() call returns.
			this.setVisible(false);
		}
	}
}
