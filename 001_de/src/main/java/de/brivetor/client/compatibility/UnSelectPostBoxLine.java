/*
 * Unselects one in-tray line after checking the user and the line number. The in-tray list is
 * looked up in the constructor, so a missing view throws NavigationViewNotFoundException there
 * instead of producing a return code.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.navigation.NavigationViewNotFoundException;

class UnSelectPostBoxLine implements LineNumberReturnCodes {
	
	private final ListLineNo postBoxLineNo;
	
	private final Globals globals;
	
	UnSelectPostBoxLine(Int32 lineNo, Globals globals) throws NavigationViewNotFoundException {
		postBoxLineNo = new ListLineNo(lineNo, globals.workspace.getInTrayList());
		this.globals = globals;
	}

	@Override
	public Int32 execute() {
		if (!globals.activeUserId.isValidUser()) {
			return NO_WORKSPACE_ACTIVE;
		}
		if (postBoxLineNo.isValid()) {
			postBoxLineNo.unselect();
		} else {
			return INVALID_LINE_NUMBER;
		}
		return OK;
	}
}
