/*
 * Wraps the file-check mode integer; only 0 enables the exclusive-access check, and any other
 * value makes CheckFile return -1.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

/**
 * Evaluates the file check mode.
 *
 */
class CheckMode {
	private static final int CHECK_EXCLUSIVE_FILE_ACCESS = 0;
	private final int mode;

	CheckMode(final Int32 checkMode) {
		mode = (int) checkMode.getValue();
	}

	boolean isCheckExclusiveFileAccess() {
		return mode == CHECK_EXCLUSIVE_FILE_ACCESS;
	}
	
}
