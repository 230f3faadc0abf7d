/*
 * Serves requests under the /script path by calling a client script function. The function's name
 * is the path segment after /script, and its arguments are the request's query and form values.
 * The function runs on the Swing event thread while the HTTP thread waits for it. The reply is
 * plain text: the result type, a bar, and the return value.
 */
package de.brivetor.client.main.httpinterface;

import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.scripting.internal.ScriptResult;

import io.undertow.server.HttpServerExchange;
import io.undertow.server.handlers.form.FormData;
import io.undertow.server.handlers.form.FormDataParser;
import io.undertow.server.handlers.form.FormEncodedDataDefinition;
import io.undertow.server.handlers.form.FormParserFactory;
import io.undertow.util.Headers;
import io.undertow.util.HttpString;

import java.io.IOException;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EloScriptHandler implements EloHttpRequestHandler {

	private static final Log logger = LogFactory.getLog(EloHttpRequestHandler.class);

	/** URI path which is used to activate this EloScriptHandler */
	public static String URI = "/script";

	@Override
	public void handleRequest(final HttpServerExchange exchange) {
		logger.debug("called");
		
		// CORS headers which allow Java script access from different origins.
		exchange.getResponseHeaders().put(new HttpString("Access-Control-Allow-Origin"), "*");
		exchange.getResponseHeaders().put(new HttpString("Access-Control-Allow-Methods"), "GET, POST, PUT, DELETE, OPTIONS");
		exchange.getResponseHeaders().put(Headers.CONTENT_TYPE, "text/plain");

		Workspace workspace = GlobalInfo.getCurrentWorkspace();
		final EloScript scripting = workspace.getScripting();

		// A TreeMap keeps parameters sorted by name, so the script receives its arguments in key
		// order, not request order: ?b=2&a=1 becomes the arguments "1", "2". Only the first value
		// of a repeated name is kept.
		Map<String, String> parameters = new TreeMap<>();
		Set<String> parameterKeys = exchange.getQueryParameters().keySet();
		
		for (String key : parameterKeys) {
			parameters.put(key, exchange.getQueryParameters().get(key).getFirst());
		}
		
		try {
			// Form fields are added with putIfAbsent, so a query parameter wins over a body field
			// of the same name. If the body cannot be read, the failure is logged and the query
			// parameters alone are used.
			final Map<String, String> parametersPost = parseFormData(exchange);
			parametersPost.forEach((k, v) -> parameters.putIfAbsent(k, v));
		} catch (final IOException e) {
			logger.warn("could not parse POST data: " + e.getMessage());
		}

		final String functionName = getFunctionName(exchange.getRequestURI());
		// check if the function name starts with "http" (case insensitive) to make sure only test functions can be called here:
		if(functionName.toLowerCase( Locale.ENGLISH ).startsWith("http")) {
			// The runnable cannot assign a local variable, so the result comes back through this
			// holder. It stays null if the dispatch throws or is interrupted.
			final AtomicReference<ScriptResult> scriptResultReference = new AtomicReference<>();
			
			// the scripting call is executed in the EDT
			try {
				// invokeAndWait blocks this server thread until the script call has finished on
				// the Swing event thread.
				SwingUtilities.invokeAndWait(new Runnable() {		
					@Override
					public void run() {
						scriptResultReference.set(scripting.callScriptFunction(getFunctionName(exchange.getRequestURI()), parameters.values().toArray()));
					}
				});
			} catch (final Exception exc) {
				logger.warn("could not invoke event queue", exc);
			}
			
			final ScriptResult scriptResult = scriptResultReference.get();
			
			// A null result, whether from a failed dispatch or a null return, yields OTHER_ERROR
			// followed by a bar with nothing after it.
			if (scriptResult != null) {
				exchange.getResponseSender().send(scriptResult.getType() + "|" + scriptResult.getReturnValue());
			} else {
				logger.error("Error handling request: " + exchange.getRequestURL() + " - ScriptResult was null");
				exchange.getResponseSender().send(ScriptResult.ScriptResultType.OTHER_ERROR + "|");
			}
		} else {
			logger.error("Error handling request: " + exchange.getRequestURL() + " - Function name must start with \"http\" ");
			exchange.getResponseSender().send(ScriptResult.ScriptResultType.OTHER_ERROR + "|");
		}
	}
	
	/**
	 * Reads a URL-encoded request body, blocking until it is read, and returns the first value of
	 * each field in form order. Force creation lets the form-encoded parser apply even without a
	 * matching content type header.
	 */
	private static Map<String, String> parseFormData(final HttpServerExchange exchange) throws IOException {
		final FormParserFactory parserFactory = FormParserFactory.builder(false)
				.addParser(new FormEncodedDataDefinition().setForceCreation(true))
				.build();
		final FormDataParser parser = parserFactory.createParser(exchange);
		final FormData formData = parser.parseBlocking();
		final Map<String, String> parameters = new LinkedHashMap<>();
		
		for (final String name : formData) {
			final HttpString key = new HttpString(name);
			parameters.put(key.toString(), formData.get(name).getFirst().getValue());
		}
		
		return parameters;
	}

	/**
	 * Normalisiert die RequestURI => URI beginnt mit /script
	 * =>Rückgabe wäre bspw. cos
	 * 
	 * @param uri
	 *            hier wird die Request-URI übergeben
	 */
	private static String getFunctionName(final String uri) {
		logger.debug("called");
		// Everything after the first /script is taken: for "/script/httpCos/x", indexOf gives 0
		// and the substring from 7 is "/httpCos/x".
		String functionName = uri.substring(uri.indexOf(URI) + URI.length()); // /cos
		if (functionName.startsWith("/")) {
			functionName = functionName.substring(1); // cos
		}
		// Only the first path segment is kept, so "httpCos/x" becomes "httpCos". An empty segment
		// gives an empty name, which then fails the http prefix check.
		if (functionName.indexOf("/") != -1) {
			functionName = functionName.substring(0, functionName.indexOf("/"));
		}
		return functionName;
	}
}
