package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

/**
 * Adds one line of the archive's sub-items table to the selection. It returns OK,
 * INVALID_LINE_NUMBER or NO_WORKSPACE_ACTIVE.
 */
class SelectArcListLine implements LineNumberReturnCodes {
	private final ListLineNo arcListLineNo;

	private final Globals globals;

	SelectArcListLine(final Int32 lineNo, final Globals globals) {
		// The table is fetched when this object is built, not when execute runs.
		this.arcListLineNo = new ListLineNo(lineNo, globals.workspace.getView().getSubItemsTable());
		this.globals = globals;
	}

	@Override
	public Int32 execute() {
		if (!globals.activeUserId.isValidUser()) {
			return NO_WORKSPACE_ACTIVE;
		}
		if (this.arcListLineNo.isValid()) {
			arcListLineNo.select();
			return OK;
		} else {
			return INVALID_LINE_NUMBER;
		}
	}
}
