package de.brivetor.web.connect.api;

/**
 * A message from this program to the web client, queued in WebMessages until a POLLING request
 * collects it. With an id set, a sender waits on this object until a RESPONSE with that id sets the
 * response.
 */
public class WebMessage {

	private String id;
	private final Message msg;
	private transient Message response;

	public WebMessage(Message msg) {
		this.msg = msg;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Message getMsg() {
		return msg;
	}

	public Message getResponse() {
		return response;
	}

	public void setResponse(Message response) {
		this.response = response;
	}
}
