package de.brivetor.ix.ocr.data;

import de.brivetor.ix.ocr.OcrRectangle;
import de.brivetor.ix.ocr.OutputFormat;
import de.brivetor.ix.ocr.RectangleUnit;

import java.io.File;

/**
 * This is a collection of the parameters used by a recognize call, i.e. parameters regarding the input and output
 * files, page No, rectangles, output formats etc. Data object.
 *
 */
public class RecognizeParams extends de.brivetor.ix.ocr.RecognizeParams{

	private static final long serialVersionUID = 992115344L;


	/**
	 * Creates a new instance
	 */
	public RecognizeParams() {
		this(null, null);
	}

	/**
	 * Creates a new instance with given in- and output files and the page to recognize set to -1 (= no explicit page no).
	 *
	 * @param inFile input file
	 * @param outFile output file
	 */
	public RecognizeParams(File inFile, File outFile) {
		this(inFile, -1, outFile, new OcrRectangle[0], RECTANGLE_UNIT_POINTS);
	}

	/**
	 * Creates a new instance with given in- and output files for recognizing an area on the whole document.
	 *
	 * @param inFile input file
	 * @param outFile output file
	 * @param rects area to recognize on each page
	 * @param rectUnit rectangle point unit
	 */
	public RecognizeParams(File inFile, File outFile, OcrRectangle[] rects, RectangleUnit rectUnit) {
		this(inFile, -1, outFile, rects, rectUnit);
	}

	/**
	 * Creates a new instance with given in- and output files for recognizing an area on a specific page.
	 *
	 * @param inFile input file
	 * @param pageNo page number
	 * @param outFile output file
	 * @param rects area to recognize
	 * @param rectUnit rectangle point unit
	 */
	public RecognizeParams(File inFile, int pageNo, File outFile, OcrRectangle[] rects, RectangleUnit rectUnit) {
		setRecognizeImage(true);
		setDetectInvertedImage(true);
		setDetectOrientation(true);
		setOutputFormat(OUTPUT_FORMAT_TEXT);
		setRc(rects);
		setPageNo(pageNo);
		setRectangleUnit(rectUnit);
		if (inFile != null) {
			setInFName(inFile.getAbsolutePath());
			setOriginalFName(inFile.getName());
		}
		if (outFile != null) {
			setOutFName(outFile.getAbsolutePath());
		}
	}


	/*
	 * Flags for rcUnit.
	 */
	/** Points */
	public static final RectangleUnit RECTANGLE_UNIT_POINTS = new RectangleUnit(1);
	/** Millimeter */
	public static final RectangleUnit RECTANGLE_UNIT_MM = new RectangleUnit(2);
	/** Inch */
	public static final RectangleUnit RECTANGLE_UNIT_INCH = new RectangleUnit(3);
	/** Per mille */
	public static final RectangleUnit RECTANGLE_UNIT_PER_1000 = new RectangleUnit(4);

	/**
	 * Output format flag for text output
	 */
	public static final OutputFormat OUTPUT_FORMAT_TEXT = new OutputFormat(6);
	/**
	 * Output format flag for char position output
	 */
	public static final OutputFormat OUTPUT_FORMAT_CHARPOS = new OutputFormat(9);
	/**
	 * Output format flag for extended char position output
	 */
	public static final OutputFormat OUTPUT_FORMAT_CHARPOS_EX = new OutputFormat(12);
	/**
	 * Output format flag for char position xml output
	 */
	public static final OutputFormat OUTPUT_FORMAT_CHARPOS_XML = new OutputFormat(10);

	@Override
	public de.brivetor.ix.ocr.RecognizeParams toRaw() {
		return new de.brivetor.ix.ocr.RecognizeParams (this);
	}

}
