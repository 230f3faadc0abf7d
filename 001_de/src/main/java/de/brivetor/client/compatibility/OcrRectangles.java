/*
 * Holds the rectangles that OCR is limited to and runs the read with them. Callers clear the list,
 * add each rectangle string, then call read. read hands the live list to OcrReader and splits the
 * returned text into one entry per page.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.ocr.OcrRectangle;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class OcrRectangles {
	private static final Log logger = LogFactory.getLog(OcrRectangles.class);
	private static final Int32 OK = new Int32(1);
	private static final Int32 ERROR = new Int32(-1);
	
	private final List<OcrRectangle> ocrRectangles = new ArrayList<>(32);
	private final Globals globals;
	
	public OcrRectangles(Globals globals) {
		this.globals = globals;
	}

	Int32 clear() {
		ocrRectangles.clear();
		return OK;
	}
	Int32 add(BStr sRect) {
		String rectString = sRect.getValue();
		// An invalid string is logged and rejected with -1, and the list stays unchanged.
		if (!OcrRectangleFactory.matches(rectString)) {
			logger.warn("Invalid rect: " + rectString);
			return ERROR;
		}
		OcrRectangle newRect = OcrRectangleFactory.createRect(rectString);
		ocrRectangles.add(newRect);
		
		return OK;
	}
	OcrTexts read(File tiffFile, int pageNumber, OcrAnalyzeMode mode) 
			throws IOException, InterruptedException {
		String page = new OcrReader(tiffFile, pageNumber, ocrRectangles, mode, 
				globals).readOcrPage();
		return splitPages(page);
	}
	private OcrTexts splitPages(String page) {
		String[] pages = page.split("\ufeff");
		List<String> list = Arrays.asList(pages);
		return new OcrTexts(list);
	}
	
	

}
