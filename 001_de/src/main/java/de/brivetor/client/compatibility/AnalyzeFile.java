/*
 * A file-analysis command whose execute always returns the error code -1, whatever the constructor
 * received.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

class AnalyzeFile {
	private static final Int32 ERROR = new Int32(-1);

	AnalyzeFile(BStr sourceFile, BStr ocrDescriptor, Int32 maskNo, Globals globals) {
	}

	Int32 execute() {
		return ERROR;
	}
}
