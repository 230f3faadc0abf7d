/*
 * Fetches a survey description from a fixed server address as a properties file and decides
 * whether the current session should offer it. readFromServer is the only way to create an
 * instance and returns null when the download or parse fails. fitsSession applies the checks in
 * order: survey URL present, language match, required views active, required functions activated.
 * getURI builds the survey link from the stored URL plus hash and version query parameters, while
 * the remaining getters return raw properties.
 */
package de.brivetor.client.guiutil.userfeedback;

import de.brivetor.client.function.FunctionManager;
import de.brivetor.client.maindialog.Workspace;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserSurvey {

	private static Log log = LogFactory.getLog(UserSurvey.class);

	private Properties properties = new Properties();

	/**
	 * Uses a GET request and the Reader form of Properties.load; the finally block disconnects
	 * even when reading throws.
	 */
	private UserSurvey() throws Exception {
		URL url = new URI("https://feedback-server.example/ufs/UserSurvey.info").toURL();
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			conn.setRequestMethod("GET");

			// The charset named in the response Content-Type decodes the response, else the platform default.
			try (BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), charsetOf(conn)))) {
				properties.load(rd);
			}
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * For "text/plain; charset=\"UTF-8\"" the second part, trimmed, matches case-insensitively;
	 * substring(8) leaves the quoted name, which is stripped to UTF-8. An unknown name throws
	 * IllegalArgumentException and falls back to the default charset.
	 */
	private static Charset charsetOf(HttpURLConnection conn) {
		String type = conn.getContentType();
		if (type != null) {
			for (String part : type.split(";")) {
				part = part.trim();
				if (part.regionMatches(true, 0, "charset=", 0, 8)) {
					try {
						return Charset.forName(part.substring(8).replace("\"", "").trim());
					} catch (IllegalArgumentException e) {
						break;
					}
				}
			}
		}
		return Charset.defaultCharset();
	}

	/**
	 * Check if this UserSurvey has to be shown up in this session.
	 * 
	 * @param workspace The workspace of the current session
	 * 
	 * @return true if this dialog can call the user survey
	 */
	public boolean fitsSession(Workspace workspace) {
		String surveyUrl = properties.getProperty("url");
		if (surveyUrl == null) {
			// no survey at all
			return false;
		}

		String language = properties.getProperty("lang");
		if (language != null) {
			// Compared case-insensitively with the default locale's language, so lang=DE matches a
			// German locale.
			if (!Locale.getDefault().getLanguage().equalsIgnoreCase(language)) {
				return false;
			}
		}

		// Characters 1 to 6 each flag a view that must not be deactivated, and character 0 is not
		// read; "0100000" requires only the intray view.
		String views = properties.getProperty("views");
		if (views != null) {
			if (views.charAt(1) == '1') { // intray view
				if (workspace.getViewManager().getDeactivateViewsHelper().isIntrayViewDeactivated()) {
					return false;
				}
			}

			if (views.charAt(2) == '1') {
				if (workspace.getViewManager().getDeactivateViewsHelper().isClipboardViewDeactivated()) {
					return false;
				}
			}

			if (views.charAt(3) == '1') {
				if (workspace.getViewManager().getDeactivateViewsHelper().isAppointmetViewDeactivated()) {
					return false;
				}
			}

			if (views.charAt(4) == '1') {
				if (workspace.getViewManager().getDeactivateViewsHelper().isCheckoutViewDeactivated()) {
					return false;
				}
			}

			if (views.charAt(5) == '1') {
				if (workspace.getViewManager().getDeactivateViewsHelper().isSearchViewDeactivated()) {
					return false;
				}
			}

			if (views.charAt(6) == '1') {
				if (workspace.getViewManager().getDeactivateViewsHelper().isMyEloViewDeactivated()) {
					return false;
				}
			}
		}

		// features
		String fcts = properties.getProperty("fcts");
		if (fcts != null) {
			// Character i-1 flags function number i, so "0010" requires function 3 to be activated
			// in the connection options.
			for (int i = 1; i <= fcts.length(); i++) {
				if (fcts.charAt(i - 1) == '1') {
					if (!FunctionManager.isFctActivated(i, workspace.getConnectionInfo().getOptions())) {
						return false;
					}
				}
			}
		}

		return true;
	}

	public static UserSurvey readFromServer() {
		try {
			return new UserSurvey();
		} catch (Exception exc) {
			log.debug("could not query survey : ", exc);
			return null;
		}
	}

	/**
	 * Appends the hash as is, without URL encoding, giving "<url>?hash=ab&version=<version>"; a
	 * hash with characters illegal in a URI throws URISyntaxException.
	 */
	public URI getURI(String hash) throws URISyntaxException {
		StringBuffer url = new StringBuffer();
		url.append(properties.getProperty("url"));

		// add hash to the url:
		url.append("?");
		url.append("hash=");
		url.append(hash);
		url.append("&");

		url.append("version=");
		url.append("23.06.001");

		return new URI(url.toString());
	}

	public String getRawURI() {
		StringBuffer url = new StringBuffer();
		url.append(properties.getProperty("url"));
		return url.toString();
	}

	/**
	 * Null when the property is missing.
	 */
	public String getTitle() {
		return properties.getProperty("title");
	}

	/**
	 * Null when the property is missing.
	 */
	public String getDuration() {
		return properties.getProperty("duration");
	}
}
