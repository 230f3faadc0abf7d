/*
 * Returns level number patNo of the pattern that OcrPattern.execute last stored in globals, so
 * that call must come first.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

class OcrGetPattern {
	private final int index;
	private final Globals globals;

	OcrGetPattern(Int32 patNo, Globals globals) {
		this.index = (int) patNo.getValue();
		this.globals = globals;
	}
	BStr execute() {
		return new BStr(globals.pattern.getLevel(index));
	}
}
