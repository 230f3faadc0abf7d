/*
 * Names single-bit flags from 0x1 to 0x10000, one per constant, and converts a constant to its bit
 * and back.
 */
package com.mitavik.FREngine;

public enum AvailableExportFormatsFlags {

	AEF_RTF(0x00000001),
	AEF_HTML(0x00000002),
	AEF_XLS(0x00000004),
	AEF_PDF(0x00000008),
	/**
	 * Bit 0x10 is skipped here, and 0x400 is skipped before AEF_PDFMRC, so neither bit maps to any
	 * constant.
	 */
	AEF_Text(0x00000020),
	AEF_PDFImageOnly(0x00000040),
	AEF_XML(0x00000080),
	AEF_PPT(0x00000100),
	AEF_PDFA(0x00000200),
	AEF_PDFMRC(0x00000800),
	AEF_ALTO(0x00001000),
	AEF_EPUB(0x00002000),
	AEF_FB2(0x00004000),
	AEF_ODT(0x00008000),
	AEF_XPS(0x00010000);

	public int getValue() { return value; }
 
	private final int value;
	
	private AvailableExportFormatsFlags(int value) {
		this.value = value;
	}

	/**
	 * Returns the first constant whose bit equals the argument; a combined mask or a skipped bit
	 * throws IllegalArgumentException.
	 */
	static protected AvailableExportFormatsFlags findByValue(int value) throws IllegalArgumentException {
		AvailableExportFormatsFlags[] enumerationValues = AvailableExportFormatsFlags.values();
		for (int i = 0; i < enumerationValues.length; ++i) {
			if (enumerationValues[i].value == value) {
				return enumerationValues[i];
			}
		}
		throw new IllegalArgumentException();
	}
}
