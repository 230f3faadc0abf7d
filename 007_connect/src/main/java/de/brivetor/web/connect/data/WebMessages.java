package de.brivetor.web.connect.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import de.brivetor.utils.GUID;
import de.brivetor.web.connect.api.Message;
import de.brivetor.web.connect.api.WebMessage;
import de.brivetor.web.connect.utils.ParameterUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton class that keeps track of sent messages. This enumeration is a
 * singleton class (one instance only) offering a central message queue for
 * messages and responses for this application.
 * 
 * Web messages wait in the queue until a polling request collects them.
 * 
 */
public enum WebMessages {

	/**
	 * Enum singleton: one shared queue pair for the whole application.
	 */
	INSTANCE;

	private static final Logger log = LoggerFactory.getLogger(WebMessages.class);

	private List<WebMessage> webMessages;
	private List<WebMessage> responseMessages;

	private WebMessages() {
		webMessages = new LinkedList<>();
		responseMessages = new LinkedList<>();
	}

	/** 
	 * Non-blocking send method for one message (client).
	 * 
	 * @param w message for the web client 
	 */	
	public void send(WebMessage w) {
		log.info("send");
		// throw message into a buffer
		log.info("putting web message in queue");
		synchronized (webMessages) {
			// Fire-and-forget: no id is set, so getWebMessages never moves this message to the
			// response queue.
			webMessages.add(w);
		}
	}

	/**
	 * Waits for an answer from the web client.
	 * 
	 * @param w message for the web client
	 * @param timeout in ms
	 * @return response message
	 * @throws ProcessorException if no response was received within the
	 * timeout or the wait was interrupted
	 */
	public Message send(WebMessage w, long timeout) throws ProcessorException {

		try {
			log.info("send with timeout " + timeout + "ms");
			// The id marks the message as awaiting a response and is later matched by
			// getResponseMessage.
			w.setId(GUID.create());
			// throw webMessage into buffer
			synchronized (webMessages) {
				webMessages.add(w);
			}
			// instance thread waits for a response now
			log.info("waiting...");
			synchronized (w) {
				// wait(0) waits without limit. The response is rechecked in a loop, so a notify
				// sent before this wait starts or a spurious wakeup is not taken as a timeout.
				long deadline = System.currentTimeMillis() + timeout;
				while (w.getResponse() == null) {
					long remaining = deadline - System.currentTimeMillis();
					if (timeout != 0 && remaining <= 0) {
						break;
					}
					w.wait(timeout == 0 ? 0 : remaining);
				}
			}
			// timeout elapsed, check if response was set
			if (w.getResponse() == null) {
				discard(w);
				// A timeout is reported as 400, not 500.
				throw new ProcessorException(HttpURLConnection.HTTP_BAD_REQUEST,
						"Response timeout reached for response id: " + w.getId());
			} else {
				log.info("...notified, returning response");
				return w.getResponse();
			}
		} catch (InterruptedException e) {
			// The interrupt flag is restored and the interruption is reported as an error.
			log.info("InterruptedException: Not sure if this is a bad thing.", e);
			Thread.currentThread().interrupt();
			discard(w);
			throw new ProcessorException(HttpURLConnection.HTTP_INTERNAL_ERROR,
					"Interrupted while waiting for response id: " + w.getId());
		}

	}

	/**
	 * Removes a message that no longer awaits a response from both queues.
	 */
	private void discard(WebMessage w) {
		synchronized (webMessages) {
			webMessages.remove(w);
		}
		synchronized (responseMessages) {
			responseMessages.remove(w);
		}
	}

	/**
	 * @param request polling request with the "commands" parameter
	 * @return List with WebMessages for the commands
	 */
	public ArrayList<WebMessage> getWebMessages(Message request) {

		ArrayList<WebMessage> list = new ArrayList<>();

		// An empty commands array means no filter: every message for the user is taken.
		JsonArray commands = ParameterUtils.getArray(request.getParameters(), "commands");

		log.debug("getWebMessages: collecting web messages according to request");
		// search whole web message queue
		synchronized (webMessages) {
			Iterator<WebMessage> it = webMessages.iterator();
			while (it.hasNext()) {
				WebMessage w = it.next();
				// messages without user or for the requesting user,
				// with no command filter or a matching command
				if (request != null && (w.getMsg().getUserId() == null
						|| request.getUserId().equals(w.getMsg().getUserId())) // check userId
						&& (commands.size() == 0
								|| commands.contains(new JsonPrimitive(w.getMsg().getCommand())))) { // check command
					log.debug("getWebMessages: removing a web message from web messages");
					// Removal is destructive: each message goes to only one polling request.
					it.remove();
					// add the web messages
					list.add(w);
					// Only messages with an id wait in responseMessages; fire-and-forget ones are
					// dropped once delivered.
					if (w.getId() != null) {
						// if there is a response to the web message,
						// buffer this answer-less web message in a
						// special queue
						log.debug("getWebMessages: adding a web message to response messages");
						// Locks responseMessages while holding webMessages; any code taking them
						// in the reverse order could deadlock.
						synchronized (responseMessages) {
							responseMessages.add(w);
						}
					}
				}
			}
		}
		log.debug("getWebMessages: " + list.size() + " web messages collected");

		return list;
	}

	/**
	 * Returns the corresponding response webMessage to a request-id. The
	 * webMessage is then removed from the responseMessage buffer.
	 * 
	 * @param respId webMessage's id which had been copied to the response's
	 * responseId
	 * @return response message or <code>null</code> if not found
	 */
	public WebMessage getResponseMessage(String respId) {
		log.debug("getResponseMessage: finding response message for id: " + respId);
		WebMessage response = null;

		// collect response messages
		synchronized (responseMessages) {
			for (WebMessage w : responseMessages) {
				if (w.getId().equals(respId)) {
					// found the response
					response = w;
					// discard
					responseMessages.remove(w);
					break;
				}
			}
		}
		log.debug(
				"getResponseMessage: A response for id " + respId + " was " + (response == null ? "not " : "") + "found");

		return response;
	}

}
