/*
 * Base OSGi bundle activator for plugins: start keeps the bundle context and then calls the
 * onStart hook, and stop calls onStop.
 */
package de.brivetor.web.connect.api;

import de.brivetor.web.connect.ProcessorFactory;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PluginActivator implements BundleActivator {

	protected static final Logger log = LoggerFactory.getLogger(PluginActivator.class);
	protected BundleContext context;
	
	public void start(BundleContext context) throws Exception {
		log.info("start");
		this.context = context;
		onStart();
	}

	public void stop(BundleContext context) throws Exception {
		log.info("stop");
		onStop();
	}
	
	/**
	 * Publishes a ProcessorFactory service for the command id; it needs context, which start sets
	 * before onStart, so call it from onStart or later.
	 */
	protected void registerProcessorClass(String commandId, Class<? extends MessageProcessor> processorClass){
		ProcessorFactory fact = new ProcessorFactory(commandId, processorClass);
		context.registerService(ProcessorFactory.class.getName(), fact, null);
	}
	
	protected abstract void onStart();
	
	protected abstract void onStop();
	
}
