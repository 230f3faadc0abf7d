package de.brivetor.ix.ocr;

/**
 * Character encoding of the text result file. Sent by ordinal:
 * ordinal 0 is the default, UTF-16 little endian.
 */
public enum OcrEncodingE {
	UTF16LE("UTF-16LE"), UTF8("UTF-8"), UTF16("UTF-16BE");

	private final String charsetName;

	private OcrEncodingE(String charsetName) {
		this.charsetName = charsetName;
	}

	/**
	 * @return the Java name of the character set.
	 */
	public String get() {
		return charsetName;
	}
}
