/*
 * Two whitespace handling modes with the int codes 0 and 1.
 */
package de.brivetor.ix.ocr;

public enum WhitespaceE {
	DEFAULT(0), REPLACE(1);

	private int value;

	private WhitespaceE(int value) {
		this.value = value;
	}

	/**
	 * Only 1 maps to REPLACE; every other int, such as 0 or 5, gives DEFAULT.
	 */
	public static WhitespaceE get(int whitespace) {
		if (whitespace == 1) {
			return REPLACE;
		}
		return DEFAULT;
	}

	public int getValue() {
		return value;
	}
}
