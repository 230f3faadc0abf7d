/*
 * Hooks the server into the OSGi lifecycle: start boots the whole application through
 * EloWebConnect.main and then tracks ProcessorFactory services so their commands can be
 * dispatched; stop undoes both.
 */
package de.brivetor.web.connect;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Server starter class
 *
 */
public class Activator implements BundleActivator {

	private final static Logger log = LoggerFactory.getLogger(Activator.class);

	private ServiceTracker<ProcessorFactory, ProcessorFactory> serviceTracker;

	@Override
	public void start(BundleContext context) throws Exception {
		log.info("start");
		EloWebConnect.main(new String[0]);
		PluginServiceTracker customizer = new PluginServiceTracker(context);
		serviceTracker = new ServiceTracker<>(context, ProcessorFactory.class.getName(), customizer);
		serviceTracker.open();
	}


	@Override
	public void stop(BundleContext context) throws Exception {
		log.info("stop");
		// Closing the tracker first calls removedService for each tracked factory, which empties
		// the command map before the server goes down.
		serviceTracker.close();
		EloWebConnect.stop();
	}

}
