/*
 * Maps PDF output quality settings to the codes 0 to 3.
 */
package de.brivetor.ix.ocr;

public enum OcrPdfQualityE {
	MaxQuality(0), Balanced(1), MinSize(2), MaxSpeed(3);

	/**
	 * Any code outside 0 to 3 falls back to MaxQuality.
	 */
	public static OcrPdfQualityE get(int value) {
		for (OcrPdfQualityE e : OcrPdfQualityE.values())
			if (e.value == value) {
				return e;
			}
		return MaxQuality;
	}

	private int value;

	private OcrPdfQualityE(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
