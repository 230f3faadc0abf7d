/*
 * Returns an Int32 status for a file check requested with a mode and a BSTR file name: 1 if the
 * file is readable and FileUtils.touch succeeds, -2 if it is unreadable or touch throws, and -1
 * for any mode other than 0.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * Checks whether a file can be accessed exclusively.
 *
 */
class CheckFile {
	private static final Int32 INVALID_MODE = new Int32(-1);
	private static final Int32 OK = new Int32(1);
	private static final Int32 EXCLUSIVE_ACCESS_NOT_POSSIBLE = new Int32(-2);

	private final CheckMode checkMode;
	private final File file;

	CheckFile(final Int32 checkMode, final BStr fileName) {
		this.checkMode = new CheckMode(checkMode);
		this.file = new File(fileName.getValue());
	}

	Int32 execute() {
		if (checkMode.isCheckExclusiveFileAccess()) {
			try {
				if (!file.canRead())
					return EXCLUSIVE_ACCESS_NOT_POSSIBLE;
				// The file exists here, since canRead passed, so touch only updates its
				// modification time.
				FileUtils.touch(file);
				return OK;
			} catch (final IOException e) {
				return EXCLUSIVE_ACCESS_NOT_POSSIBLE;
			}
		}
		return INVALID_MODE;
	}

}
