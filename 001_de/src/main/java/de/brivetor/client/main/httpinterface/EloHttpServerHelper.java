package de.brivetor.client.main.httpinterface;

import de.brivetor.client.constants.ClientConstants;
import de.brivetor.client.eloview.preview.components.BrowserOpener;
import de.brivetor.client.ioutil.GlobalInfo;

import io.undertow.Undertow;
import io.undertow.UndertowOptions;
import io.undertow.server.HttpHandler;
import io.undertow.server.HttpServerExchange;
import io.undertow.util.HeaderValues;
import io.undertow.util.HttpString;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EloHttpServerHelper {

	private static final Log log = LogFactory.getLog(EloHttpServerHelper.class);

	/** von diesem Objekt aus wird auf dem Server gehorcht */
	private static Undertow httpServer = null; //NOSONAR

	/** should the open port be written to the Windows Registry? */
	private static boolean hasDynamicPort = false; //NOSONAR
	
	/**
	 * Startet einen Http-Server
	 * 
	 * @param serverPort
	 *            : aktueller Port
	 * @throws RuntimeException
	 */
	public static void startHttpServer(final int serverPort) throws RuntimeException {
		log.debug("called");
		
		httpServer = Undertow.builder()
				// enable HTTP/2
				.setServerOption(UndertowOptions.ENABLE_HTTP2, true)
				// listen only on localhost
				.addHttpListener(serverPort, "localhost")
				.setHandler(new HttpHandler() {

					@Override
					public void handleRequest(HttpServerExchange exchange) throws Exception {

						// check for origin header and compare before doing anything
						final HeaderValues originHeader = exchange.getRequestHeaders().get(new HttpString("Origin"));

						if (originHeader != null && !originHeader.isEmpty()) {
							// get the first origin header
							final String origin = originHeader.get(0);

							log.debug(origin);

							// test whether the origin matches records of trusted servers
							if (!origin.equalsIgnoreCase(getIXOrigin()) && !BrowserOpener.isTrusted(new URI(origin))) {
								exchange.setStatusCode(403);
								// always send an empty string, never null
								exchange.getResponseSender().send("");
								return;
							}
						}

						EloHttpServerHelper.handleHttpRequest(exchange);
					}
				})
				.build();

		httpServer.start();

		// save the port number for requesting applications
		hasDynamicPort = (serverPort == 0);
		if (hasDynamicPort) {
			final int actPort = getPort();
			updateRegistry(actPort);
		}
	}

	private static String getIXOrigin() {

		try {
			final URI uri = GlobalInfo.getCurrentWorkspace().getConnectionInfo().getArchiveLocation().toURI();
			return uri.getScheme() + "://" + uri.getHost() + (uri.getPort() > -1 ? ":" + uri.getPort() : "");
		} catch (final URISyntaxException exc) {
			log.warn("failed to parse URL", exc);
		}

		return null;
	}
	
	private static int getPort() {
		try {
			final Field f = httpServer.getClass().getDeclaredField("channels");
			f.setAccessible(true);

			@SuppressWarnings("unchecked")
			final List<Object> chan = (List<Object>) f.get(httpServer);
			final Object oserver = chan.get(0);
			final Method serverAddr = oserver.getClass().getMethod("getLocalAddress");
			serverAddr.setAccessible(true);
			final InetSocketAddress addr = (InetSocketAddress) serverAddr.invoke(oserver);
			log.info("Undertow port: " + addr.getPort());
			return addr.getPort();
		} catch (final Exception e) {
			// reading the port relies on Undertow internals, fall back to 0
			log.warn("No port information available.", e);
		}

		return 0;
	}

	/**
	 * Stoppt den Http-Server
	 */
	public static void shutdownHttpServer() {
		log.debug("called");
		if (httpServer != null) {
			try {
				log.info("Stop http server");
				httpServer.stop();
			} catch (NullPointerException ex) {
				log.info("Error stopping http Server.");
			}
			httpServer = null;
			
			if (hasDynamicPort) {
				updateRegistry(0);
			}
		}
	}

	/**
	 * Bearbeitet den übergebenen Request.
	 * 
	 * @param exchange
	 *            die eigentliche Anfrage
	 */
	private static void handleHttpRequest(final HttpServerExchange exchange) {
		log.debug("called");
		EloHttpRequestHandler requestHandler = null;
		requestHandler = getRequestHandler(exchange.getRequestURI());
		if (requestHandler != null) {
			requestHandler.handleRequest(exchange);
		} else {
			log.error("No specified request handler found for URI: " + exchange.getRequestURI());
		}
	}

	/**
	 * Liefert den Request-Handler zu einem gegebenen URI.
	 * 
	 * @param uri
	 *            der Request-Uri
	 * 
	 * @return null wenn kein passendet Handler zum URI existiert
	 */
	private static EloHttpRequestHandler getRequestHandler(final String uri) {
		log.debug("called");
		if (uri.startsWith(PingHandler.URI)) {
			return new PingHandler();
		} else if (uri.startsWith(EloScriptHandler.URI)) {
			return new EloScriptHandler();
		} else {
			return null;
		}
	}

	/**
	 * Speichert den aktuellen Port in der Registry.
	 * 
	 * @param serverPort
	 *            : aktueller Port
	 */
	public static void updateRegistry(final int serverPort) {
		log.debug("called");
		ClientConstants.ELO_PREFERENCES.put("socketserverport", String.valueOf(serverPort));
		
	}

	/**
	 * Löscht den gespeicherten Port in der Registry.
	 */
	public static void deletePortInRegistry() {
		log.debug("called");
		ClientConstants.ELO_PREFERENCES.remove("socketserverport");
	}

}
