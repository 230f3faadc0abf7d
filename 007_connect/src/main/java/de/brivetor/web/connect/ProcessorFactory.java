package de.brivetor.web.connect;

import de.brivetor.web.connect.api.MessageProcessor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Factory that creates MessageProcessor instances for one command id.
 */
public class ProcessorFactory {
	private final static Logger log = LoggerFactory.getLogger(EloWebConnect.class);

	private String commandId;
	private Class<? extends MessageProcessor> processorClass;

	public ProcessorFactory(String commandId, Class<? extends MessageProcessor> processorClass) {
		this.commandId = commandId;
		this.processorClass = processorClass;
	}

	/**
	 * Needs a public no-argument constructor; otherwise null is returned and only the exception
	 * message is logged.
	 */
	public MessageProcessor getInstance(){
		try {
			return getProcessorClass().newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			// The message is passed as a format argument without a placeholder, so it does not
			// appear in the log text.
			log.error("Exception while creating a new instance of a processor class", e.getMessage());
			return null;
		}
	}

	public String getCommandId() {
		return commandId;
	}

	public Class<? extends MessageProcessor> getProcessorClass() {
		return processorClass;
	}

}
