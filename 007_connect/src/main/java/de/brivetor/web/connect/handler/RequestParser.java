/*
 * Undertow handler that turns a JSON POST body into a Message, looks up a MessageProcessor for it,
 * runs it and writes the answer back as JSON. OPTIONS requests return with nothing sent. Any
 * content type other than exactly application/json raises an IOException. Parse and processing
 * errors propagate to the caller. LogUtils times each handled message.
 */
package de.brivetor.web.connect.handler;

import com.google.gson.Gson;

import de.brivetor.web.connect.MessageProcessorFactory;
import de.brivetor.web.connect.api.Message;
import de.brivetor.web.connect.api.MessageProcessor;
import de.brivetor.web.connect.utils.LogUtils;

import io.undertow.server.HttpHandler;
import io.undertow.server.HttpServerExchange;
import io.undertow.util.Headers;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads the content of the post and converts the content to the
 * corresponding message.
 * 
 */
public class RequestParser implements HttpHandler {

	private static final Logger log = LoggerFactory.getLogger(RequestParser.class);

	@Override
	public void handleRequest(HttpServerExchange exchange) throws Exception {

		// don't catch OPTIONS methods
		String method = exchange.getRequestMethod().toString();
		if (method.equalsIgnoreCase("OPTIONS")) {
			return;
		}

		// check content type
		String contentType = exchange.getRequestHeaders().getFirst(Headers.CONTENT_TYPE);
		// This is an exact match, so a value with parameters such as a charset suffix is rejected.
		if (contentType != null && contentType.equals("application/json")) {

			InputStream is = null;
			int id = LogUtils.startDebug(log, "handleRequest");
			try {
				// parse message
				Gson gson = new Gson();
				is = exchange.getInputStream();
				String theString = IOUtils.toString(is, "UTF-8");
				Message message = gson.fromJson(theString, Message.class);
				// Gson returns null for an empty body, so this check also rejects empty posts.
				if (message == null || message.getCommand() == null) {
					throw new IOException("Message or command missing!");
				}

				// don't print the POLLING messages,
				// restart the LogUtils timer for them instead
				if (!message.getCommand().equals("POLLING")) {
					log.info("Message: " + theString);
				} else {
					// Replaces the debug timer id with one from LogUtils.start(), so POLLING
					// messages are still timed without their body being logged.
					id = LogUtils.start();
				}

				// handle message
				MessageProcessor proc = MessageProcessorFactory.getProcessor(message);
				if (proc == null) {
					throw new IOException("Unknown processor for message: " + message);
				} else {
					// The Origin header is copied onto the message before execute so that
					// processors can read it.
					message.setOriginHeader(exchange.getRequestHeaders().getFirst(Headers.ORIGIN));
					Message answer = proc.execute(message);
					// return answer
					exchange.getResponseHeaders().put(Headers.CONTENT_TYPE, "application/json");
					exchange.getResponseSender().send(gson.toJson(answer));
				}
			} finally {
				// log time
				LogUtils.endDebug(log, id, "handleRequest");
				// close stream
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
						log.error("Stream could not be closed.", e);
					}
				}
			}
		} else {
			log.error("Request has wrong content type {} for message: ", contentType);
			throw new IOException("Unsupported content type for message!");
		}
	}

}
