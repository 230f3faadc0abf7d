package de.brivetor.client.eloview.preview.webdebug;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message of the DevTools protocol to the web view's debugger: a method with its parameters and a
 * new id; its text form is the JSON the debugger reads.
 */
public class Command {

	private static final AtomicInteger nextId = new AtomicInteger(1);

	private final JSONObject message = new JSONObject();

	public Command(String method) {
		this(method, null);
	}

	public Command(String method, JSONObject params) throws JSONException {
		message.put("id", nextId.getAndIncrement());
		message.put("method", method);
		if (params != null) {
			message.put("params", params);
		}
	}

	@Override
	public String toString() {
		return message.toString();
	}
}
