package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

/**
 * Answers the object id shown at a search list line. It returns NO_WORKSPACE_ACTIVE without a
 * valid user and INVALID_LINE_NUMBER when the line lies outside the list.
 */
class SearchListLineId implements LineNumberReturnCodes {
	private final SearchListLineNo searchListLineNo;
	private final Globals globals;

	SearchListLineId(final Int32 lineNo, final Globals globals) {
		this.searchListLineNo = new SearchListLineNo(lineNo, globals);
		this.globals = globals;
	}

	@Override
	public Int32 execute() {
		if (!globals.activeUserId.isValidUser()) {
			return LineNumberReturnCodes.NO_WORKSPACE_ACTIVE;
		}
		// Negative line numbers are accepted here and mapped to rows by SearchListLineNo.
		if (this.searchListLineNo.isValid()) {
			return new Int32(searchListLineNo.objectId());
		} else {
			return LineNumberReturnCodes.INVALID_LINE_NUMBER;
		}
	}
}
