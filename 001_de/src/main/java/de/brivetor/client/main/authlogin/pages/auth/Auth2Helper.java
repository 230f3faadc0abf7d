/*
 * Builds the authorize URL for an archive profile and exchanges an authorization code or refresh
 * token for a Token at the profile's token endpoint. Both methods append the endpoint name
 * straight onto the profile's Auth2 URL, so that URL must already end with a path separator.
 * getToken posts a form body over HttpURLConnection, reads the JSON reply and maps it with Gson
 * onto the nested Token class; any failure is logged and reported as null.
 */
package de.brivetor.client.main.authlogin.pages.auth;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.brivetor.client.main.archiveprofiles.ArchiveProfile;
import de.brivetor.client.main.settings.Settings;
import de.brivetor.client.main.settings.SettingsFactory;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class Auth2Helper {

	private static final String CLIENT_ID = "WCLB";
	private static final String REDIRCT_URI = "~/plugin/auth2/welcome";

	private Auth2Helper() {}
	
	/**
	 * Only the login hint is URL-encoded; the client id, redirect uri and locale tag are appended
	 * as they are. For example, base B/ yields
	 * B/authorize?client_id=WCLB&response_type=code&scope=offline_access&redirect_uri=...&login_hint=...&ui_locales=de-DE.
	 */
	public static String getLoginURL(ArchiveProfile profile) {
		Settings settings = SettingsFactory.createSettings();
		StringBuilder url = new StringBuilder();
		url.append(profile.getAuth2URL()).append("authorize");
		url.append("?client_id=").append(CLIENT_ID);
		url.append("&response_type=code&scope=offline_access");
		url.append("&redirect_uri=").append(REDIRCT_URI);
		url.append("&login_hint=").append(URLEncoder.encode(settings.getLastLoginName(),
				StandardCharsets.UTF_8));
		url.append("&ui_locales=").append(Locale.getDefault().toLanguageTag());
		return url.toString();
	}
	
	/**
	 * With initial true, code is sent as an authorization code; otherwise it is sent as a refresh
	 * token. Any exception, including an error HTTP status that makes getInputStream throw, yields
	 * null.
	 */
	public static Token getToken(ArchiveProfile profile, String code, boolean initial) {
		HttpURLConnection httpConn;
		try {
			URI readToken = new URI(profile.getAuth2URL() + "token");	
			httpConn = (HttpURLConnection) readToken.toURL().openConnection();
			
			StringBuilder postData = new StringBuilder();
			postData.append("client_id=" + CLIENT_ID);
			if(initial) {
				postData.append("&grant_type=authorization_code");
				postData.append("&code=" + code);
			}
			else {
				postData.append("&grant_type=refresh_token");
				postData.append("&refresh_token=" + code);
			}
			// Content-Length uses the UTF-8 byte count, so it matches what is actually written.
			byte[] postDataBytes = postData.toString().getBytes(StandardCharsets.UTF_8);
	
			httpConn.setRequestMethod("POST");
			httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			httpConn.setRequestProperty("Content-Length", String.valueOf(postDataBytes.length));
			// Output must be enabled before getOutputStream is called, or that call throws.
			httpConn.setDoOutput(true);
	
			// The body is written and the stream closed before the response is read.
			try (OutputStream os = httpConn.getOutputStream()) {
				os.write(postDataBytes);
			}
			try (InputStream is = httpConn.getInputStream()) {
				String token = IOUtils.toString(is, StandardCharsets.UTF_8);
				Logger.getLogger(Auth2Helper.class).info("token received");
				return Token.fromJSON(token);
			}
		} catch (Exception exc) {
			Logger.getLogger(Auth2Helper.class).info("getting token failed", exc);
		}
		return null;
	}
	
	/**
	 * Gson fills these fields by matching JSON keys to field names, so renaming a field stops that
	 * key from mapping.
	 */
	public static class Token {
		String token_type;
		String access_token;
		String refresh_token;
		String username;
		String ticket;
		String jSession;
		String approvedToken;
		String mobileSecretState;

		public String getRefreshToken() {
			return refresh_token;
		}
		
		public String getSession() {
			return jSession;
		}
		
		/**
		 * Lets a caller attach a session id after the token has been parsed.
		 */
		public void setSession(String jSession) {
			this.jSession = jSession;
		}

		private Token() {
		}

		/**
		 * create Token from JSON String
		 * 
		 * @param wfdString
		 *            JSON String
		 * @return Token
		 */
		public static Token fromJSON(String wfdString) {
			return new Gson().fromJson(wfdString, Token.class);
		}

		/**
		 * create nice JSON String
		 */
		@Override
		public String toString() {
			// Serializes every field, nulls included, in indented form.
			Gson gson = new GsonBuilder().serializeNulls().setPrettyPrinting().create();
			return gson.toJson(this, Token.class);
		}
	}


}
