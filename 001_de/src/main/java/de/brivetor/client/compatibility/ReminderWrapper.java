/*
 * Adapts a String property to BStr and loads the reminder through EnsureReminder before each get
 * or set. On a remote failure the error is logged: get returns an empty BStr and set does nothing.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ReminderWrapper implements Property<BStr> {

	private static final Log logger = LogFactory.getLog(ReminderWrapper.class);

	private final Globals globals;
	private final Property<BStr> property;

	ReminderWrapper(Property<String> property, Globals globals) {
		this.property = new BStrWrapper(property);
		this.globals = globals;
	}

	@Override
	public BStr get() {
		try {
			new EnsureReminder(globals).ensureReminder();
			return property.get();
		} catch (RemoteException e) {
			logger.warn(e);
			return new BStr();
		}
	}

	@Override
	public void set(BStr value) {
		try {
			new EnsureReminder(globals).ensureReminder();
			property.set(value);
		} catch (RemoteException e) {
			logger.warn(e);
		}
	}

	/**
	 * An ISO date property is first converted by DateConverter and then adapted to BStr.
	 */
	static ReminderWrapper wrapIsoDate(IsoDateProperty isoDateProperty, Globals globals) {
		return new ReminderWrapper(new DateConverter(isoDateProperty), globals);
	}

}
