package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

/**
 * Reports whether a search list line is selected. It returns YES or NO for a valid line,
 * INVALID_LINE_NUMBER for an out-of-range one, and NO_WORKSPACE_ACTIVE without a valid user.
 */
class SearchListLineSelected implements LineNumberReturnCodes {
	private final SearchListLineNo searchListLineNo;
	private final Globals globals;

	SearchListLineSelected(final Int32 lineNo, final Globals globals) {
		this.searchListLineNo = new SearchListLineNo(lineNo, globals);
		this.globals = globals;
	}

	@Override
	public Int32 execute() {
		if (!globals.activeUserId.isValidUser()) {
			return LineNumberReturnCodes.NO_WORKSPACE_ACTIVE;
		}
		// Validity is checked first because isSelected only asserts it.
		if (this.searchListLineNo.isValid()) {
			return this.searchListLineNo.isSelected() ? LineNumberReturnCodes.YES : LineNumberReturnCodes.NO;
		} else {
			return LineNumberReturnCodes.INVALID_LINE_NUMBER;
		}
	}
}
