/*
 * Maps a native mode number onto recognition settings, where 0 means all characters and 1 means
 * digits.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.ocr.data.RecognizeContext;

class OcrAnalyzeMode {
	
	private static final int ALL_CHARACTERS = 0;
	private static final int DIGITS = 1;
	
	public static final OcrAnalyzeMode MODE_ALL_CHARACTERS = 
		new OcrAnalyzeMode(ALL_CHARACTERS);
	
	private final int mode;
	
	OcrAnalyzeMode(Int32 iMode) {
		this.mode = (int) iMode.getValue();
	}
	public OcrAnalyzeMode(int mode) {
		this.mode = mode;
	}
	
	void applyTo(RecognizeContext ctxt) {
		// Only DIGITS changes the context; 0 or any other number leaves its languages as they
		// were.
		if (mode == DIGITS) {
			ctxt.setRecognizeLangsList("Digits");
		}
	
	}
}
