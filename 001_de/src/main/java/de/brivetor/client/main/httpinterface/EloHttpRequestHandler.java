/*
 * Contract for code that answers one complete Undertow HTTP exchange.
 */
package de.brivetor.client.main.httpinterface;

import io.undertow.server.HttpServerExchange;

public interface EloHttpRequestHandler {

	public void handleRequest(HttpServerExchange exchange);

}
