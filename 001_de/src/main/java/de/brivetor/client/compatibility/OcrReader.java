/*
 * Recognizes one page of an image into a numbered text file and returns that file's contents as a
 * string. readOcrPage names the output file and calls runOcr. runOcr builds a single-column
 * recognition context limited to the given rectangles and asks for UTF-16LE output. The file is
 * then read back in that same encoding.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.eloview.ocr.OcrFile;
import de.brivetor.client.eloview.ocr.OcrOptions;
import de.brivetor.client.ioutil.OcrHelper;
import de.brivetor.ix.ocr.OcrEncodingE;
import de.brivetor.ix.ocr.OcrRectangle;
import de.brivetor.ix.ocr.RectangleUnit;
import de.brivetor.ix.ocr.data.RecognizeContext;
import de.brivetor.ix.ocr.data.RecognizeParams;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;

class OcrReader {
	private final File tiffFile;
	private final int pageNumber;
	private final List<OcrRectangle> ocrRectangles;
	private final OcrAnalyzeMode mode;
	private final Globals globals;
	
	OcrReader(File tiffFile, int pageNumber, 
			List<OcrRectangle> ocrRectangles, 
			OcrAnalyzeMode mode,
			Globals globals) {
		this.tiffFile = tiffFile;
		this.pageNumber = pageNumber;
		this.ocrRectangles = ocrRectangles;
		this.mode = mode;
		this.globals = globals;
	}
		
	String readOcrPage() throws IOException, InterruptedException {
		File ocrFile = OcrFile.fromImageFile(tiffFile).numberedFile(pageNumber);
		runOcr(tiffFile, ocrFile, pageNumber);
		assert ocrFile.exists();
		// replaceFirst removes only the first character in the range U+FEFF to U+FFFF. Any later
		// U+FEFF markers remain, so OcrRectangles.splitPages can split pages on them.
		String result = FileUtils.readFileToString(ocrFile, "UTF-16LE")
				.replaceFirst("[\ufeff-\uffff]", ""); // remove BOM
		
		// Unicode line and paragraph separators both become CRLF line breaks.
		result = result.replace("\u2028", "\r\n")
				.replace("\u2029", "\r\n");
		return result;
	}
	private void runOcr(File imageFile, File ocrFile, int pageNumber) 
			throws IOException, InterruptedException {
		// Each run builds fresh options from the current workspace.
		RecognizeContext ctxt = ocrOptions().recognizeContext();
		ctxt.setSingleColumnMode(true);
	
		mode.applyTo(ctxt);
		
		RecognizeParams params = new RecognizeParams(imageFile, ocrFile);
		params.setPageNo(pageNumber);
		params.setOriginalFName(imageFile.getName());
		params.setOutputFormat(RecognizeParams.OUTPUT_FORMAT_TEXT);
		params.setRectangleUnit(new RectangleUnit(4));
		params.setEncoding(OcrEncodingE.UTF16LE);
		params.setRc(ocrRectangles.toArray(new OcrRectangle[0]));
		OcrHelper.getInstance().recognizeFile(ctxt, params, null);
	}
	private OcrOptions ocrOptions() {
		return new OcrOptions(globals.workspace);
	}
}
