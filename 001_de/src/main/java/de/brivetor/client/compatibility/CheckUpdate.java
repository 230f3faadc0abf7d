/*
 * Holds an update-check setting stored in globals.checkUpdate. execute installs this instance and
 * returns the previous setting's value, or -1 if none was set. Only the value 1 counts as visible
 * updates.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

/**
 * Holds the global update check setting.
 *
 */
class CheckUpdate {
	private static final int VISIBLE_UPDATES = 1;
	
	private final int check;
	private final Globals globals;

	CheckUpdate(final Int32 iDoCheck, final Globals globals) {
		check = (int) iDoCheck.getValue();
		this.globals = globals;
	}
	
	CheckUpdate(final Globals globals) {
		check = VISIBLE_UPDATES; // default is to check updates
		this.globals = globals;
	}

	Int32 execute() {
		CheckUpdate old = globals.checkUpdate;
		globals.checkUpdate = this;
		return new Int32(old != null ? old.check : -1);
	}

	boolean isVisibleUpdates() {
		return check == VISIBLE_UPDATES;
	}
	
}
