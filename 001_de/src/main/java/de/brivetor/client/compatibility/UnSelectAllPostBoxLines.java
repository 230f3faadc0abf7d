/*
 * Clears the entire in-tray selection. An invalid user and a missing in-tray view both return
 * NO_WORKSPACE_ACTIVE; otherwise the result is OK.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.navigation.NavigationViewNotFoundException;

class UnSelectAllPostBoxLines implements LineNumberReturnCodes {

	private final Globals globals;

	UnSelectAllPostBoxLines(Globals globals) {
		this.globals = globals;
	}
	
	@Override
	public Int32 execute() {
		if (!globals.activeUserId.isValidUser()) {
			return NO_WORKSPACE_ACTIVE;
		}
		try {
			globals.workspace.getInTrayList().clearSelection();
		} catch (NavigationViewNotFoundException e) {
			return NO_WORKSPACE_ACTIVE;
		}
		return OK;
	}

}
