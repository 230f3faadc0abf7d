package de.brivetor.web.connect.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * A request from or an answer to the web client; its field names are the JSON wire format.
 */
public class Message {

	private String command;
	private String userId;
	private String archiveGuid;
	private String token;
	private JsonObject parameters = new JsonObject();

	/** Origin header of the HTTP request; not part of the JSON. */
	private transient String originHeader;

	public Message() {
	}

	public Message(String command, JsonObject parameters) {
		this.command = command;
		this.parameters = parameters;
	}

	public Message(String command, String userId, String archiveGuid, String token, JsonObject parameters) {
		this.command = command;
		this.userId = userId;
		this.archiveGuid = archiveGuid;
		this.token = token;
		this.parameters = parameters;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String getUserId() {
		return userId;
	}

	public String getArchiveGuid() {
		return archiveGuid;
	}

	public String getToken() {
		return token;
	}

	public JsonObject getParameters() {
		return parameters;
	}

	public void setParameters(JsonObject parameters) {
		this.parameters = parameters;
	}

	public String getOriginHeader() {
		return originHeader;
	}

	public void setOriginHeader(String originHeader) {
		this.originHeader = originHeader;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
