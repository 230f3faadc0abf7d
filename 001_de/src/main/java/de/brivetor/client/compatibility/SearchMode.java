package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

/**
 * Reads only the lowest bit of the mode. Even values keep the previous result and odd ones delete
 * it, so 3 counts as delete and 2 as keep.
 */
class SearchMode {
	public static final Int32 KEEP_PREVIOUS_RESULT = new Int32(0);
	public static final Int32 DELETE_PREVIOUS_RESULT = new Int32(1);

	private final Int32 searchMode;

	SearchMode(final Int32 searchMode) {
		this.searchMode = searchMode;
	}

	boolean isKeepPreviousResult() {
		return (searchMode.getValue() & 1) == 0;
	}

	boolean isDeletePreviousResult() {
		return (searchMode.getValue() & 1) == 1;
	}
}
