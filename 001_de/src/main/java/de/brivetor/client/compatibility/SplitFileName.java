/*
 * Wraps a path string in a File and a numeric mode, and execute returns the part of that path
 * which SplitFileNameMode selects, as a new BStr.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import java.io.File;

class SplitFileName {
	private final File filePath;
	private final SplitFileNameMode mode;

	SplitFileName(BStr filePath, Int32 mode) {
		this.filePath = new File(filePath.getValue());
		this.mode = new SplitFileNameMode(mode);
	}

	BStr execute() {
		return new BStr(this.mode.split(this.filePath));
	}
}
