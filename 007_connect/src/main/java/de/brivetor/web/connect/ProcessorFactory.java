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
	 * Needs a public no-argument constructor; otherwise null is returned and the exception
	 * is logged.
	 */
	public MessageProcessor getInstance(){
		try {
			return getProcessorClass().newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			// The exception is passed as the last argument, so its message and stack trace
			// appear in the log.
			log.error("Exception while creating a new instance of a processor class", e);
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
