/*
 * FileNotFoundException subtype with an optional message, so this case can be caught apart from
 * other missing files.
 */
package de.brivetor.client.eloview.ocr;

import java.io.FileNotFoundException;

class OcrExeFileNotFoundException extends FileNotFoundException {
	private static final long serialVersionUID = 4937603967953108793L;

	OcrExeFileNotFoundException() {
	}
	OcrExeFileNotFoundException(String OcrExe) {
		super(OcrExe);
	}

}
