/*
 * Prepares the text according to the prepare mode, matches it against the pattern string and
 * returns the analysis result as a native integer.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

class OcrPattern {
	private final PrepareMode prepareMode; 
	private final String eloPattern;
	private final String text;
	private final Globals globals;
	
	OcrPattern(Int32 iPrepareMode, BStr pattern, BStr text, 
			Globals globals) {
		this.prepareMode = new PrepareMode(iPrepareMode);
		this.eloPattern = pattern.getValue();
		this.text = text.getValue();
		this.globals = globals;
	}
	
	Int32 execute() {
		String preparedText = prepareMode.prepare(text);
		EloPattern pattern = new EloPattern(eloPattern, preparedText);
		int retval = pattern.analyze();
		// The pattern is stored whatever analyze returned, so OcrGetPattern can read its levels
		// afterwards.
		globals.pattern = pattern;
		return new Int32(retval);
	}
}
