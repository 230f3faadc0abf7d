/*
 * Keeps a static map from command id to factory in line with the ProcessorFactory services the
 * OSGi tracker sees, so MessageProcessorFactory can look up commands without a reference to the
 * tracker.
 */
package de.brivetor.web.connect;

import java.util.HashMap;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTrackerCustomizer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PluginServiceTracker implements ServiceTrackerCustomizer<ProcessorFactory, ProcessorFactory> {

	private final static Logger log = LoggerFactory.getLogger(PluginServiceTracker.class);

	private final BundleContext context;

	/**
	 * Static and shared: a second factory with the same command id replaces the first.
	 */
	public static HashMap<String, ProcessorFactory> processorFactoryMap = new HashMap<>();

	public PluginServiceTracker(BundleContext context) {
		this.context = context;
	}

	@Override
	public ProcessorFactory addingService(ServiceReference<ProcessorFactory> reference) {
		// Returning the factory makes the tracker track this service; the matching ungetService
		// call is made in removedService.
		ProcessorFactory factory = context.getService(reference);
		processorFactoryMap.put(factory.getCommandId(), factory);
		log.info("Added processor: " + factory.getProcessorClass().getName());
		return factory;
	}

	/**
	 * Property changes are ignored, so the factory stays under the command id it had when it was
	 * added.
	 */
	@Override
	public void modifiedService(ServiceReference<ProcessorFactory> reference, ProcessorFactory service) {

	}

	@Override
	public void removedService(ServiceReference<ProcessorFactory> reference, ProcessorFactory factory) {
		// Removing only if this factory is still mapped keeps a newer factory that replaced this one
		// under the same id.
		processorFactoryMap.remove(factory.getCommandId(), factory);
		context.ungetService(reference);
		log.info("Removed processor: " + factory.getProcessorClass().getName());
	}

}
