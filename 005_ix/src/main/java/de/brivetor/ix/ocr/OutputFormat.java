/*
 * Wraps one int output format code with named constants, and converts a code back to its constant
 * name for display.
 */
package de.brivetor.ix.ocr;

@SuppressWarnings("all")
public class OutputFormat {

	/** Version number for Java serialization. */
	private static final long serialVersionUID = 1611217026L;

	/**
	 * Codes run 1 to 13, then 15, 17, 20 and 21; 0, 14, 16, 18 and 19 have no constant.
	 */
	public static final int ELOFR_RTF = 1;

	public static final int ELOFR_HTML = 2;

	public static final int ELOFR_XLS = 3;

	public static final int ELOFR_PDF = 4;

	public static final int ELOFR_DBF = 5;

	public static final int ELOFR_Text = 6;

	public static final int ELOFR_XML = 7;

	public static final int ELOFR_PPT = 8;

	public static final int ELOFR_CharAndRect = 9;

	public static final int ELOFR_CharAndRectTxt = 10;

	public static final int ELOFR_AsciiText = 11;

	public static final int ELOFR_CharAndRectEx = 12;

	public static final int ELOFR_CvsFullLayout = 13;

	public static final int ELOFR_SingleColumn = 15;

	public static final int ELOFR_PDF2 = 17;

	public static final int ELOFR_OcrLines = 20;

	public static final int ELOFR_CharAndRectZip = 21;

	/**
	 * Set freely by setValue; no check keeps it among the constants.
	 */
	protected int value;


	public OutputFormat(int value) {
		this.value = value;
	}

	/**
	 * The no-argument form selects 6, which is ELOFR_Text.
	 */
	public OutputFormat() {
		value = 6;
	}

	public int getValue() {
		return value;
	}
	
	public void setValue(int value) {
		this.value = value;
	}

	/**
	 * Prints the number only, such as "[4]"; valueToString gives the name.
	 */
	public String toString() {
		return "[" + value + "]";
	}

	/**
	 * Maps each constant's code to its name, so 17 gives "ELOFR_PDF2"; any other code, such as 14,
	 * falls out of the switch to the fallback string.
	 */
	public static String valueToString(int value) {

		switch (value) {
		case OutputFormat.ELOFR_RTF:
			return "ELOFR_RTF";

		case OutputFormat.ELOFR_HTML:
			return "ELOFR_HTML";

		case OutputFormat.ELOFR_XLS:
			return "ELOFR_XLS";

		case OutputFormat.ELOFR_PDF:
			return "ELOFR_PDF";

		case OutputFormat.ELOFR_DBF:
			return "ELOFR_DBF";

		case OutputFormat.ELOFR_Text:
			return "ELOFR_Text";

		case OutputFormat.ELOFR_XML:
			return "ELOFR_XML";

		case OutputFormat.ELOFR_PPT:
			return "ELOFR_PPT";

		case OutputFormat.ELOFR_CharAndRect:
			return "ELOFR_CharAndRect";

		case OutputFormat.ELOFR_CharAndRectTxt:
			return "ELOFR_CharAndRectTxt";

		case OutputFormat.ELOFR_AsciiText:
			return "ELOFR_AsciiText";

		case OutputFormat.ELOFR_CharAndRectEx:
			return "ELOFR_CharAndRectEx";

		case OutputFormat.ELOFR_CvsFullLayout:
			return "ELOFR_CvsFullLayout";

		case OutputFormat.ELOFR_SingleColumn:
			return "ELOFR_SingleColumn";

		case OutputFormat.ELOFR_PDF2:
			return "ELOFR_PDF2";

		case OutputFormat.ELOFR_OcrLines:
			return "ELOFR_OcrLines";

		case OutputFormat.ELOFR_CharAndRectZip:
			return "ELOFR_CharAndRectZip";

		}
		return "unknonw";
	}
}
