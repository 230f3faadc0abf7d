package de.brivetor.web.connect.handler;

import com.google.gson.Gson;

import de.brivetor.web.connect.data.ConnectError;
import de.brivetor.web.connect.data.ProcessorException;

import io.undertow.server.HttpHandler;
import io.undertow.server.HttpServerExchange;
import io.undertow.util.Headers;

import java.net.HttpURLConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends errors of the wrapped handler as JSON to the client.
 */
public class ErrorHandler implements HttpHandler {

	private static final Logger log = LoggerFactory.getLogger(ErrorHandler.class);

	private final HttpHandler next;

	/**
	 * Creates a new ErrorHandler on top of a given HttpHandler.
	 * 
	 * @param next
	 */
	public ErrorHandler(final HttpHandler next) {
		this.next = next;
	}

	@Override
	public void handleRequest(HttpServerExchange exchange) throws Exception {

		// Any failure below is turned into a JSON ConnectError body instead of propagating.
		try {
			// handle next http request handler
			this.next.handleRequest(exchange);
		} catch (ProcessorException e) {
			// log exception
			log.error("Catched process exception.", e);
			// send error
			if (exchange.isResponseChannelAvailable()) {
				sendError(exchange, e.getError());
			}
		} catch (Throwable t) {
			// log error
			log.error("Request called with error.", t);
			// send as connect error
			if (exchange.isResponseChannelAvailable()) {
				ConnectError err = new ConnectError(HttpURLConnection.HTTP_INTERNAL_ERROR, t.getMessage());
				sendError(exchange, err);
			}
		}
	}

	/**
	 * Sends a JSON formated error.
	 * 
	 * @param exchange with content type
	 * @param error encapsulated client error
	 */
	private void sendError(HttpServerExchange exchange, ConnectError error) {
		// The HTTP status and the status field inside the JSON body are the same value.
		exchange.setStatusCode(error.getStatus());
		exchange.getResponseHeaders().put(Headers.CONTENT_TYPE, "application/json");
		Gson gson = new Gson();
		// Serializes all fields, including msgPrefix, into the body.
		exchange.getResponseSender().send(gson.toJson(error));
	}

}
