/*
 * Tests whether a URL answers an HTTP GET with status 200, using Apache HttpClient when the
 * byps.http.client.factory property contains "asf" and HttpURLConnection otherwise; other statuses
 * and exceptions count as not found. checkIndexServerUrl runs that test on a new thread and then,
 * on the Swing event thread, colours the field green only if its text is still the text that was
 * tested.
 */
package de.brivetor.client.main.archiveprofiles;

import de.brivetor.plaf.ELOColors;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.WinHttpClients;

public class IndexServerUrlChecker {

	private static Log log = LogFactory.getLog(IndexServerUrlChecker.class);

	public static boolean checkConnection(String url) {
		return checkGetRequest(url);
	}

	private static boolean checkGetRequest(String uri) {
		long s = System.currentTimeMillis();
		boolean found = false;

		// use the Apache HTTP client if it is configured as client factory
		if (System.getProperty("byps.http.client.factory").contains("asf")) {
			try (CloseableHttpClient client = WinHttpClients.createDefault();) {
				HttpGet request = new HttpGet(uri);
				try (CloseableHttpResponse response = client.execute(request);) {
					found = response.getStatusLine().getStatusCode() == 200;
					if (!found) {
						log.debug("HTTP status " + response.getStatusLine().getStatusCode() + " for " + uri);
					}
				}
			} catch (Exception ex) {
				log.debug(uri, ex);
				found = false;
			}
		}
		else {
			try {
				URL jcnnUrl = new URI(uri).toURL();
				HttpURLConnection jcnnConnection = (HttpURLConnection) jcnnUrl.openConnection();
				found = (jcnnConnection.getResponseCode() == 200);
				if (!found) {
					log.debug("HTTP status " + jcnnConnection.getResponseCode() + " for " + uri);
				}
				jcnnConnection.disconnect();
			} catch (Exception ex) {
				log.debug(uri, ex);
				found = false;
			}
		}

		long e = System.currentTimeMillis();
		log.debug(uri + " " + found + " " + (e-s) + "ms");

		return found;
	}

	public static boolean checkProxy(String url) {
		// Cuts the last three characters, so a URL ending in "/ix" loses that suffix before the
		// plugin path is appended; a URL shorter than three characters throws.
		String wfURL = url.substring(0, url.length() - 3) + "/plugin/de.brivetor.ix.plugin.proxy/wf/";
		return checkGetRequest(wfURL);
	}

	public void checkIndexServerUrl(JTextField urlTextField) {
		log.debug("called");
	
		final JTextField profileUrlField = urlTextField;
		// Resets the colour first, so a green mark from an earlier URL does not remain while the
		// new check runs.
		profileUrlField.setBackground(ELOColors.normalBackground);
		// run a new thread for performing the URL check in background
		Thread t = new Thread() {
			@Override
			public void run() {
				boolean ixFound = false;
				String currUrlText = profileUrlField.getText();
				// Text not ending in "ix" is never requested and leaves the field at the normal
				// background.
				if (currUrlText.endsWith("ix")) {
					ixFound = IndexServerUrlChecker.checkConnection(currUrlText);
				}
				final boolean ixFound2 = ixFound;
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// Text is valid only if current text is the same as the
						// text used for checking
						// otherwise, we have another thread running...
						if (profileUrlField.getText().equals(currUrlText)) {
							if (ixFound2)
								profileUrlField.setBackground(ELOColors.STATUS_GREEN);
							else
								profileUrlField.setBackground(ELOColors.normalBackground);
						}
					}
				});
			}
		};
		t.setName("Check IX URL");
		t.start();
	}

}
