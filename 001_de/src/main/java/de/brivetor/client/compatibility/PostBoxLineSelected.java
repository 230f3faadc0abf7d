/*
 * Reports whether a given line of the in-tray list is selected, answering with the return codes
 * from LineNumberReturnCodes.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.navigation.NavigationViewNotFoundException;

class PostBoxLineSelected implements LineNumberReturnCodes {
	private final ListLineNo postBoxLineNo;
	private final Globals globals;

	PostBoxLineSelected(Int32 lineNo, Globals globals) throws NavigationViewNotFoundException {
		// The line number is bound to the in-tray list here, so a missing navigation view fails at
		// construction.
		postBoxLineNo = new ListLineNo(lineNo, globals.workspace.getInTrayList());
		this.globals = globals;
	}

	@Override
	public Int32 execute() {
		// The user check runs first, so with no valid user even a bad line number returns
		// NO_WORKSPACE_ACTIVE.
		if (!globals.activeUserId.isValidUser()) {
			return NO_WORKSPACE_ACTIVE;
		}
		if (postBoxLineNo.isValid()) {
			return postBoxLineNo.isSelected() ? YES : NO;
		} else {
			return INVALID_LINE_NUMBER;
		}
	}
}
