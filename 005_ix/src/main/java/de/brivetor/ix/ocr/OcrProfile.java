/*
 * Holds the name of a recognition profile as a string, with constants for the known profile names.
 */
package de.brivetor.ix.ocr;

/**
 * OCR profiles for controlling the recognition process and directing it towards optimal recognition.
 */
@SuppressWarnings("all")
public class OcrProfile {

	private static final long serialVersionUID = 54831855623060839L;

	public static final String TXT_EXTRACT_ACCURACY = "TextExtraction_Accuracy";

	public static final String TXT_EXTRACT_SPEED = "TextExtraction_Speed";

	public static final String DOC_ARCH_ACCURACY = "DocumentArchiving_Accuracy";

	public static final String DOC_ARCH_SPEED = "DocumentArchiving_Speed";

	public static final String BOOK_ARCH_ACCURACY = "BookArchiving_Accuracy";

	public static final String BOOK_ARCH_SPEED = "BookArchiving_Speed";

	public static final String FIELD_LVL_RECOG = "FieldLevelRecognition";

	public static final String BARCODE_REGOG = "BarcodeRecognition";

	public static final String DOC_CONV_ACCURACY = "DocumentConversion_Accuracy";

	public static final String DOC_CONV_SPEED = "DocumentConversion_Speed";


	protected String value;

	/**
	 * Defaults to the text-extraction accuracy profile.
	 */
	public OcrProfile() {
		this.value = TXT_EXTRACT_ACCURACY;
	}

	/**
	 * Accepts any string, including null or a name that matches none of the constants; setValue is
	 * equally unchecked.
	 */
	public OcrProfile(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
