/*
 * Unselects one search list line, leaving validity and unselection to a SearchListLineNo built
 * from the line number and Globals. An invalid user is reported before an invalid line.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

class UnSelectSearchListLine implements LineNumberReturnCodes {

	private final SearchListLineNo searchListLineNo;
	
	private final Globals globals;
	
	UnSelectSearchListLine(Int32 lineNo, Globals globals) {
		searchListLineNo = new SearchListLineNo(lineNo, globals);
		this.globals = globals;
	}

	@Override
	public Int32 execute() {
		if (!globals.activeUserId.isValidUser()) {
			return NO_WORKSPACE_ACTIVE;
		}
		if (searchListLineNo.isValid()) {
			searchListLineNo.unselect();
		} else {
			return INVALID_LINE_NUMBER;
		}
		return OK;
	}
}
