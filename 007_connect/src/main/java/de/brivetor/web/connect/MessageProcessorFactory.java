/*
 * Turns a message's command into a new processor, using the map that PluginServiceTracker fills
 * from OSGi services. Callers get null for a null message, for an unregistered command, or when
 * the processor class cannot be instantiated.
 */
package de.brivetor.web.connect;

import de.brivetor.web.connect.api.Message;
import de.brivetor.web.connect.api.MessageProcessor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Factory that creates MessageProcessor instances.
 *
 */
public class MessageProcessorFactory {
	private final static Logger log = LoggerFactory.getLogger(MessageProcessorFactory.class);

	public static MessageProcessor getProcessor(Message message) {
		if (message == null){
			log.error("No message given");
			return null;
		}
		if (PluginServiceTracker.processorFactoryMap.containsKey(message.getCommand())) {
			return PluginServiceTracker.processorFactoryMap.get(message.getCommand()).getInstance();
		} else {
			log.error("No processor found for message: " + message.toString());
			return null;
		}
	}
}
