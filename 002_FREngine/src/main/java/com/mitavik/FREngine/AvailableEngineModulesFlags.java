/*
 * Names single-bit flags, each constant owning one bit from 0x1 up to 0x100000. getValue gives the
 * bit and findByValue turns a bit back into its constant.
 */
package com.mitavik.FREngine;

public enum AvailableEngineModulesFlags {

	AEM_ProcessAsPlainText(0x00000001),
	AEM_Process(0x00000002),
	AEM_Analyze(0x00000004),
	AEM_Recognize(0x00000008),
	AEM_Synthesize(0x00000010),
	/**
	 * Bits 0x20 and 0x40 have no constant, so findByValue rejects them even though the
	 * neighbouring bits are defined.
	 */
	AEM_CyrillicHandprint(0x00000080),
	AEM_OMR(0x00000100),
	AEM_ExtendedCharacterInfo(0x00000200),
	AEM_OpenPDF(0x00000400),
	AEM_UserPatterns(0x00000800),
	AEM_BalancedMode(0x00001000),
	AEM_FastMode(0x00002000),
	AEM_CameraOCR(0x00004000),
	AEM_ColorFiltering(0x00008000),
	AEM_BCR(0x00010000),
	AEM_Classification(0x00020000),
	AEM_MRZCapture(0x00040000),
	AEM_OpenOfficeFormats(0x00080000),
	AEM_Comparator(0x00100000);

	public int getValue() { return value; }
 
	private final int value;
	
	private AvailableEngineModulesFlags(int value) {
		this.value = value;
	}

	/**
	 * Linear scan in declaration order where only an exact match with one constant's bit succeeds,
	 * so an OR of two flags, like 0x3, throws IllegalArgumentException.
	 */
	static protected AvailableEngineModulesFlags findByValue(int value) throws IllegalArgumentException {
		AvailableEngineModulesFlags[] enumerationValues = AvailableEngineModulesFlags.values();
		for (int i = 0; i < enumerationValues.length; ++i) {
			if (enumerationValues[i].value == value) {
				return enumerationValues[i];
			}
		}
		throw new IllegalArgumentException();
	}
}
