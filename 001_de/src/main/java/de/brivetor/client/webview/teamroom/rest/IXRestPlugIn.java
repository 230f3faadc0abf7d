/*
 * Sends HTTP requests to the server's REST plugin and turns the replies into text or JSON.
 * getPluginUrl builds the plugin base address from the connection's archive location.
 * sendRequestReturnString opens the connection, sets timeouts, session and approval headers,
 * writes a JSON body for POST and reads the reply. sendRequest parses that reply text as a JSON
 * object.
 */
package de.brivetor.client.webview.teamroom.rest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.main.settings.Registry;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IXRestPlugIn {
	
	static final Log log = LogFactory.getLog(IXRestPlugIn.class);

	private IXRestPlugIn() {}
	
	/**
	 * Drops the last three characters of the archive location's external form and appends the
	 * plugin path; callers append further path segments to the returned builder.
	 */
	public static StringBuilder getPluginUrl(ConnectionInfo connect) {
		String ixUrl = connect.getArchiveLocation().toExternalForm();
		return new StringBuilder()
				.append(ixUrl.substring(0, ixUrl.length()-3))
				.append("/plugin/de.brivetor.ix.plugin.rest/");
	}

	/**
	 * Throws IllegalStateException from Gson when the reply body is not a JSON object.
	 */
	public static JsonObject sendRequest(ConnectionInfo connect, URL url, String method, JsonElement data) throws IOException {
		return JsonParser.parseString(sendRequestReturnString(connect, url, method, data)).getAsJsonObject();
	}

	/**
	 * Sends the request like sendRequest and returns the response body as raw text.
	 */
	public static String sendRequestReturnString(ConnectionInfo connect, URL url, String method, JsonElement data) throws IOException {
		log.debug(method + ": " + url + " " + data);
		HttpURLConnection con = (HttpURLConnection)url.openConnection();
		// The registry timeout is in seconds, so it is multiplied by 1000 for the
		// millisecond-based setters.
		con.setConnectTimeout(Registry.getTimeout() * 1000);
		con.setReadTimeout(Registry.getTimeout() * 1000);
		con.setDoInput(true);
		con.setRequestMethod(method);
		if (method.equals("POST")) {
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
		}
		try {
			// The JSESSIONID cookie is added by hand only when no session cookie is already stored
			// for this URI.
			if (StringUtils.isEmpty(ConnectionInfo.getSessionCookie(url.toURI()))) {
				con.setRequestProperty("Cookie", "JSESSIONID=" + connect.getSessionCookie() + ";");
			}
		} catch (URISyntaxException e) {
			throw new IOException(e);
		}
		con.setRequestProperty("ELO-Approved", connect.getIxConnection().getApprovedToken());
		// A body is written only for POST; for other methods, data is logged but never sent.
		if (data!=null && method.equals("POST")) {
			try (OutputStream os = con.getOutputStream()) {
				os.write(data.toString().getBytes(StandardCharsets.UTF_8));
			}
		}
		int responseCode = con.getResponseCode();
		String response = "";
		// Any status outside 200–299 reads the error stream instead. That stream may be null, in
		// which case the response stays empty.
		InputStream stream = (responseCode>299 || responseCode<200) ? con.getErrorStream() : con.getInputStream();
		if (stream != null) {
			try (InputStream in = new BufferedInputStream(stream)) {
				response = IOUtils.toString(in, StandardCharsets.UTF_8);
			}
		}
		// Failed calls throw with the status code and error body, so callers see the server's
		// message.
		if (responseCode>299 || responseCode<200) {
			log.warn("url="+url.toExternalForm()+" data="+data);
			throw new IOException("HTTP Response "+responseCode+": "+response);
		}
		log.debug("response=" + response);
		return response;
	}	
	
}
