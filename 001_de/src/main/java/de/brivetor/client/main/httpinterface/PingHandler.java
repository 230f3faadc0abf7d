package de.brivetor.client.main.httpinterface;

import io.undertow.server.HttpServerExchange;
import io.undertow.util.Headers;
import io.undertow.util.HttpString;

/**
 * Answers "/ping" so that a page on this machine can find out that the client's HTTP interface is
 * running.
 */
public class PingHandler implements EloHttpRequestHandler {

	/** URI path which is used to activate this PingHandler */
	public static String URI = "/ping";

	@Override
	public void handleRequest(HttpServerExchange exchange) {
		exchange.getResponseHeaders().put(new HttpString("Access-Control-Allow-Origin"), "*");
		exchange.getResponseHeaders().put(Headers.CONTENT_TYPE, "text/plain");
		exchange.getResponseSender().send("pong");
	}
}
