/*
 * Reports whether the archive list row for a line number is selected, answering YES or NO. It
 * returns a separate code when no user is active or the line number is invalid.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

class ArcListLineSelected implements LineNumberReturnCodes {
	private final ListLineNo arcListLineNo;
	private final Globals globals;

	ArcListLineSelected(Int32 lineNo, Globals globals) {
		arcListLineNo = new ListLineNo(lineNo, globals.workspace.getView().getSubItemsTable());
		this.globals = globals;
	}
	
	@Override
	public Int32 execute() {
		if (!globals.activeUserId.isValidUser()) {
			return NO_WORKSPACE_ACTIVE;
		}
		if (arcListLineNo.isValid()) {
			return arcListLineNo.isSelected() ? YES : NO;
		} else {
			return INVALID_LINE_NUMBER;
		}
	}
}
