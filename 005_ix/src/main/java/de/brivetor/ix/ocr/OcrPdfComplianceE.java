/*
 * Maps PDF compliance levels to int codes that run down from None at 6 to Pdfa_3u at 0.
 */
package de.brivetor.ix.ocr;

public enum OcrPdfComplianceE {
	None(6), Pdfa_1a(5), Pdfa_1b(4), Pdfa_2a(3), Pdfa_2u(2), Pdfa_3a(1), Pdfa_3u(0);

	/**
	 * Searches the constants by code; an unknown code such as 9 returns Pdfa_3a.
	 */
	static public OcrPdfComplianceE get(int compliace) {
		for (OcrPdfComplianceE e : OcrPdfComplianceE.values())
			if (e.value == compliace) {
				return e;
			}
		return Pdfa_3a;
	}

	private int value;

	private OcrPdfComplianceE(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
