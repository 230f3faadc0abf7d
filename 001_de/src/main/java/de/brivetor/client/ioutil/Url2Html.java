/*
 * Builds an HTML file for a dropped URL from a template on the class path. The template's comment
 * markers are filled with localized button texts, an optional immediate redirect, the escaped
 * title and URL, and an optional screenshot as a data URL. The result is written to the
 * connection's temp directory under a name taken from the title. When no title is given, it is
 * read from the page itself. Two helpers test for http(s) URLs and read the target from a .url
 * shortcut file.
 */
package de.brivetor.client.ioutil;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.ResourceBundle;
import java.util.Scanner;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.text.StringEscapeUtils;

/*
 * create an html file for the dnd url context
 */
public class Url2Html {
	private static final Log logger = LogFactory.getLog(Url2Html.class);
	private static final ResourceBundle urlDnDText = ResourceBundle.getBundle("de.brivetor.client.translate.DragAndDrop");

	/*
	 * create a html file for the dnd url context
	 * 
	 * @param workspace the ELO working space
	 * 
	 * @param droppedUrl url to be entered in the html doc
	 * 
	 * @param specifiedTitle title to be entered in the html doc
	 * 
	 * @param screenshotFileName screenshot file name or image data url
	 * 
	 * @param directLink if true the html doc redirects to the url
	 * 
	 * @return the html file
	 */
	public static File createHtml(Workspace workspace, String droppedUrl, String specifiedTitle,
			String screenshotFileName, boolean directLink) {
		logger.debug("called");

		// An empty or null URL returns null before any template or network access.
		if (StringUtils.isEmpty(droppedUrl)) {
			logger.warn("no url submitted, execution will be aborted");
			return null;
		}

		// get the html template
		String template = "";
		template = "templates/UrlDnD.htm";
		String source = "";
		// The template path is resolved relative to FileUtil's package; if it is not found, source
		// stays empty.
		URL url = FileUtil.class.getResource(template);
		if (url != null) {
			InputStream is = null;

			try {
				URLConnection con = url.openConnection();
				is = con.getInputStream();
				source = IOUtils.toString(is, StandardCharsets.UTF_8);
			} catch (Exception ex) {
				logger.warn("Exception in resolve: ", ex);
				source = "";
			} finally {
				closeInputStream(is);
			}
		}

		// feed the html file
		String title = specifiedTitle;
		// Without a template no placeholder is filled and no title is fetched, so the file name
		// uses specifiedTitle exactly as given.
		if (source.length() != 0) {
			if (StringUtils.isEmpty(title)) {
				title = fetchTitleOfWebpage(droppedUrl);
			}

			// Each step replaces its own distinct comment marker, so the steps do not interfere
			// with one another.
			source = setButtons(source);
			source = setDirectLink(source, directLink, droppedUrl);
			source = setUrlAndTitle(source, title, droppedUrl);
			source = setScreenshot(source, screenshotFileName);
		}

		File htmlFile = null;
		try {
			htmlFile = FileUtil.getUniqueFile(workspace.getConnectionInfo().getDirectories().getTempDir(),
					title + ".htm");
			FileUtils.writeStringToFile(htmlFile, source, StandardCharsets.UTF_8);
		} catch (Exception ex) {
			logger.warn("Exception writing html file: ", ex);
		}

		logger.debug("html file: " + (htmlFile != null ? htmlFile.getAbsolutePath() : null));
		return htmlFile;
	}

	public static boolean isNetworkUrl(String url) {
		if (url == null || url.length() == 0)
			return false;

		if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"))
			return true;

		return false;
	}

	private static String setButtons(String source) {
		logger.debug("called");

		// The button texts come from the DragAndDrop bundle; a missing key throws
		// MissingResourceException, which is not caught in createHtml.
		source = StringUtils.replaceAll(source, "<!--ELO_BTNOPENBROWSER-->", urlDnDText.getString("BtnOpenBrowser"));
		source = StringUtils.replaceAll(source, "<!--ELO_BTNOPEN-->", urlDnDText.getString("BtnOpen"));

		return source;
	}

	private static String setDirectLink(String source, boolean directLink, String url) {
		logger.debug("called");

		// A refresh with delay 0 sends the browser to the URL as soon as the page loads; otherwise
		// the marker is removed.
		if (directLink) {
			source = StringUtils.replaceAll(source, "<!--ELO_DIRECTLINK-->",
					"<meta http-equiv=\"refresh\" content=\"0; url=" + StringEscapeUtils.escapeHtml4(url) + "\">");
		} else {
			source = StringUtils.replaceAll(source, "<!--ELO_DIRECTLINK-->", "");
		}

		return source;
	}

	private static String setUrlAndTitle(String source, String title, String url) {
		logger.debug("called");

		// Escaping keeps characters such as < and & in the title or URL from being read as markup.
		source = StringUtils.replaceAll(source, "<!--ELO_TITLE-->", StringEscapeUtils.escapeHtml4(title));
		source = StringUtils.replaceAll(source, "<!--ELO_URL-->", StringEscapeUtils.escapeHtml4(url));

		return source;
	}

	private static String setScreenshot(String source, String screenshotFileName) {
		logger.debug("called");

		// With no screenshot the marker is removed, so the page shows no image.
		if (screenshotFileName == null || screenshotFileName == "")
			return StringUtils.replaceAll(source, "<!--ELO_SCREENSHOT-->", "");

		String data = "";
		// A value that is already an image data URL is used as is; otherwise the file's bytes are
		// base64-encoded and labelled PNG whatever the file type (3 bytes become 4 characters).
		if (screenshotFileName.startsWith("data:image")) {
			data = screenshotFileName;
		} else {
			try {
				File imageFile = new File(screenshotFileName);
				byte[] byteArray = FileUtils.readFileToByteArray(imageFile);
				data = "data:image/png;base64," + Base64.getEncoder().encodeToString(byteArray);
			} catch (Exception exc) {
				// After a read failure data stays empty, so the screenshot marker is left in the
				// output.
				logger.warn("Exception while reading screenshot file: " + exc);
			}
		}
		if (data != "") {
			source = StringUtils.replaceAll(source, "<!--ELO_SCREENSHOT-->", "<img src=\"" + StringEscapeUtils.escapeHtml4(data) + "\">");
		}

		return source;
	}

	/**
	 * Close errors are only logged, so they cannot replace the result or exception of the read.
	 */
	private static void closeInputStream(InputStream is) {
		logger.debug("called");

		if (is != null) {
			try {
				is.close();
			} catch (Exception exc) {
				logger.warn("Exception while closing the input stream: " + exc);
			}
		}
	}

	/**
	 * Requests the page with a fixed browser-like User-Agent and reads the whole body as one
	 * token. The "\A" delimiter matches only at the start of input. The title is the text between
	 * the first <title> and the first </title>; the offset 7 is the length of "<title>", so
	 * "<title>News</title>" gives "News". The match is case-sensitive and ignores tags with
	 * attributes. An empty body, a missing </title> or any network error throws, is logged, and
	 * makes the method return the URL itself, as an empty title also does.
	 */
	private static String fetchTitleOfWebpage(String url) {
		logger.debug("called");
		InputStream response = null;
		String title = "";

		try {
			URL newurl = new URI(url).toURL();
			URLConnection urlc = newurl.openConnection();
			urlc.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:6.0a2) Gecko/20110613 Firefox/6.0a2");
			response = urlc.getInputStream();
			@SuppressWarnings("resource")
			Scanner scanner = new Scanner(response, StandardCharsets.UTF_8.name());
			String responseBody = scanner.useDelimiter("\\A").next();
			if (responseBody.contains("<title>")) {
				title = responseBody.substring(responseBody.indexOf("<title>") + 7, responseBody.indexOf("</title>"));
			}
			scanner.close();

		} catch (Exception ex) {
			logger.warn("Exception reading stream: " + ex);
		} finally {
			try {
				if (response != null)
					response.close();
			} catch (IOException ex) {
				logger.warn("Exception closing stream: " + ex);
			}
		}
		if (StringUtils.isEmpty(title))
			return url;

		return title;
	}

	public static String getURLFromURLFile(File file) throws IOException {
		try (BufferedReader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8);) {
			String line = null;
			boolean sectionFound = false;
			while ((line = reader.readLine()) != null) {
				if (sectionFound) {
					String urlProperty = "URL=";
					if (line.startsWith(urlProperty)) {
						return line.substring(urlProperty.length()).trim();
					}
				} else if ("[InternetShortcut]".equals(line)) {
					sectionFound = true;
				}
			}
			return null;
		}
	}
}
