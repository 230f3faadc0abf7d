/*
 * Runs OCR on one page of a TIFF file and keeps the recognized texts for later lookup. The
 * constructors turn the native arguments into a file, a page number and a mode, defaulting to all
 * characters. execute reads through the rectangles held in globals.ocrRects and stores the result
 * in globals.ocrTexts.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class OcrAnalyze {
	private static final Log logger = LogFactory.getLog(OcrAnalyze.class);
	private static final Int32 OK = new Int32(1);
	private static final Int32 ERROR = new Int32(-1);
	
	private final File tiffFile;
	private final int page;
	private final OcrAnalyzeMode mode;
	private final Globals globals;

	OcrAnalyze(BStr sTiffFile, Int32 iPage, Globals globals) {
		this.tiffFile = new File(sTiffFile.getValue());
		this.page = (int) iPage.getValue();
		this.mode = OcrAnalyzeMode.MODE_ALL_CHARACTERS;
		this.globals = globals;
	}
	OcrAnalyze(BStr sTiffFile, Int32 iPage, Int32 iMode, Globals globals) {
		this.tiffFile = new File(sTiffFile.getValue());
		this.page = (int) iPage.getValue();
		this.mode = new OcrAnalyzeMode(iMode);
		this.globals = globals;
	}
	
	Int32 execute() {
		// Any failure, errors included, is logged and reported as -1, and globals.ocrTexts then
		// keeps its earlier value.
		try {
			OcrTexts texts = globals.ocrRects.read(tiffFile, page, mode);
			globals.ocrTexts = texts;
			return OK;

		} catch (Throwable t) {
			logger.warn("Error", t);
			return ERROR;
		}
	}

}
