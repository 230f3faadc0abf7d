/*
 * Names single-bit flags, one bit per constant from 0x1 through 0x40, and converts between a
 * constant and its integer bit.
 */
package com.mitavik.FREngine;

public enum AvailableBarcodeModulesFlags {

	ABM_1D(0x00000001),
	ABM_PDF417(0x00000002),
	ABM_Aztec(0x00000004),
	ABM_QRCode(0x00000008),
	ABM_MaxiCode(0x00000010),
	ABM_DataMatrix(0x00000020),
	ABM_Autolocation(0x00000040);

	public int getValue() { return value; }
 
	private final int value;
	
	private AvailableBarcodeModulesFlags(int value) {
		this.value = value;
	}

	/**
	 * Matches only exact single values, so a combined mask such as ABM_1D | ABM_QRCode, which is
	 * 0x9, has no constant and throws IllegalArgumentException.
	 */
	static protected AvailableBarcodeModulesFlags findByValue(int value) throws IllegalArgumentException {
		AvailableBarcodeModulesFlags[] enumerationValues = AvailableBarcodeModulesFlags.values();
		for (int i = 0; i < enumerationValues.length; ++i) {
			if (enumerationValues[i].value == value) {
				return enumerationValues[i];
			}
		}
		throw new IllegalArgumentException();
	}
}
