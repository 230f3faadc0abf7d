package de.brivetor.jsutils.communication;

import java.io.IOException;

public interface CommunicationInterface {

	/**
	 * message received from html side Don't forget to call Platform.run() for
	 * your specific message handling.
	 *
	 * @param msg Message content
	 * @throws IOException on error.
	 */
	void onMessageReceived(String msg) throws IOException;
}
