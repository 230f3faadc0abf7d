/*
 * Unselects one line of the sub-items table, which is fixed when the object is built. The user
 * check comes first; an invalid line then yields INVALID_LINE_NUMBER.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

class UnSelectArcListLine implements LineNumberReturnCodes {

	private final ListLineNo arcListLineNo;
	
	private final Globals globals;
	
	UnSelectArcListLine(Int32 lineNo, Globals globals) {
		arcListLineNo = new ListLineNo(lineNo, globals.workspace.getView().getSubItemsTable());
		this.globals = globals;
	}
	
	@Override
	public Int32 execute() {
		if (!globals.activeUserId.isValidUser()) {
			return NO_WORKSPACE_ACTIVE;
		}
		if (arcListLineNo.isValid()) {
			arcListLineNo.unselect();
		} else {
			return INVALID_LINE_NUMBER;
		}
		return OK;
	}
}
