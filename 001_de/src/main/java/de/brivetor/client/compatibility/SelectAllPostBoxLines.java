package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.navigation.NavigationViewNotFoundException;

/**
 * Selects every line of the in-tray list when a valid user is active, then returns OK.
 */
class SelectAllPostBoxLines implements LineNumberReturnCodes {
	private final Globals globals;

	SelectAllPostBoxLines(final Globals globals) {
		this.globals = globals;
	}

	@Override
	public Int32 execute() {
		if (!globals.activeUserId.isValidUser()) {
			return LineNumberReturnCodes.NO_WORKSPACE_ACTIVE;
		}
		try {
			globals.workspace.getInTrayList().selectAll();
			return LineNumberReturnCodes.OK;
		} catch (NavigationViewNotFoundException e) {
			return LineNumberReturnCodes.NO_WORKSPACE_ACTIVE;
		}
	}
}
