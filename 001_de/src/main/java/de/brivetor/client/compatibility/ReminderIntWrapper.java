/*
 * Adapts an Integer property to Int32 and makes sure a reminder is loaded through EnsureReminder
 * before each read or write. Remote failures are logged and swallowed: get then returns -1 and set
 * leaves the value unchanged.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ReminderIntWrapper implements Property<Int32> {

	private static final Int32 ERROR = new Int32(-1);

	private static final Log logger = LogFactory.getLog(ReminderWrapper.class);

	private final Globals globals;
	private final Property<Int32> property;

	ReminderIntWrapper(Property<Integer> property, Globals globals) {
		this.property = new IntWrapper(property);
		this.globals = globals;
	}

	/**
	 * A new EnsureReminder is built on every call, and nothing is cached here.
	 */
	@Override
	public Int32 get() {
		try {
			new EnsureReminder(globals).ensureReminder();
			return property.get();
		} catch (RemoteException e) {
			logger.warn(e);
			return ERROR;
		}
	}

	@Override
	public void set(Int32 value) {
		try {
			new EnsureReminder(globals).ensureReminder();
			property.set(value);
		} catch (RemoteException e) {
			logger.warn(e);
		}
	}
}
