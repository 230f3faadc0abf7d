package de.brivetor.web.connect.api;

import de.brivetor.web.connect.data.ProcessorException;

/**
 * Message processor interface to handle requests.
 * 
 */
public abstract class MessageProcessor {

	/**
	 * Empty init.
	 */
	public void init() {
		// empty initialization
	}

	/**
	 * Called for each request. Implement this method.
	 * 
	 * @param m request message
	 * @return answer message
	 * @throws ProcessorException if the request could not be processed
	 */
	public abstract Message execute(Message m) throws ProcessorException;

}
