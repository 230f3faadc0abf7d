/*
 * Receives JSON strings from the page script and forwards them to a MessageEngine. Each string is
 * handed to the Swing event thread, parsed by Gson into a Message, and passed on only while the
 * softly referenced engine is still reachable. A "handshake-success" message opens the engine's
 * handshake gate. Any other message reaches the engine only once that gate is open, and otherwise
 * it is dropped.
 */
package de.brivetor.jsutils.communication;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.brivetor.jsutils.communication.data.Message;

import java.io.IOException;
import java.lang.ref.SoftReference;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommunicationInterfaceImpl implements CommunicationInterface {

	private static Logger log = LoggerFactory.getLogger(CommunicationInterfaceImpl.class);
	/**
	 * Soft reference: once the engine has been reclaimed, executeMessage only logs a warning and
	 * drops the message.
	 */
	private final SoftReference<MessageEngine> mEngineRef;

	public CommunicationInterfaceImpl(MessageEngine engine) {
		mEngineRef = new SoftReference<>(engine);
	}

	@Override
	public void onMessageReceived(final String msg) {
		log.debug("onMessageReceived: " + msg);
		// Parsing and dispatch are queued for the Swing event dispatch thread, so this call
		// returns at once to the page-side caller.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				executeMessage(msg);
			}
		});
	}

	private void executeMessage(String msg) {
		GsonBuilder builder = new GsonBuilder();
		Gson gson = builder.serializeNulls().create();
		Message dotRideMessage = gson.fromJson(msg, Message.class);

		final MessageEngine engine = mEngineRef.get();
		if (engine != null) {
			if (dotRideMessage.getType().equals("handshake-success")) {
				engine.setAfterHandshake(true);
				engine.onHandshake();
			} else if (engine.getAfterHandshake() == true) {
				try {
					engine.onMessageReceived(dotRideMessage.getMsg());
				} catch (IOException ex) {
					log.error("Error on message received.", ex);
				}
			}
		} else {
			log.warn("CommunicationInterfaceImpl: GC killed engine since it is softly referenced.");
		}
	}


}
