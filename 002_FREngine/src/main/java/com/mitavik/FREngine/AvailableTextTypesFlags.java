/*
 * Names contiguous single-bit flags from 0x1 to 0x800, giving each constant one bit and converting
 * between constant and bit.
 */
package com.mitavik.FREngine;

public enum AvailableTextTypesFlags {

	ATT_Normal(0x00000001),
	ATT_Typewriter(0x00000002),
	ATT_Matrix(0x00000004),
	ATT_Index(0x00000008),
	ATT_Handprinted(0x00000010),
	ATT_OCR_A(0x00000020),
	ATT_OCR_B(0x00000040),
	ATT_MICR_E13B(0x00000080),
	ATT_Gothic(0x00000100),
	ATT_MICR_CMC7(0x00000200),
	ATT_Advanced(0x00000400),
	/**
	 * ATT_Receipt is the twelfth constant and so holds 1 << 11 = 0x800; the next free bit is
	 * 0x1000.
	 */
	ATT_Receipt(0x00000800);

	public int getValue() { return value; }
 
	private final int value;
	
	private AvailableTextTypesFlags(int value) {
		this.value = value;
	}

	/**
	 * Exact-match linear lookup, so a combined value like ATT_Normal | ATT_Typewriter = 0x3 throws
	 * IllegalArgumentException.
	 */
	static protected AvailableTextTypesFlags findByValue(int value) throws IllegalArgumentException {
		AvailableTextTypesFlags[] enumerationValues = AvailableTextTypesFlags.values();
		for (int i = 0; i < enumerationValues.length; ++i) {
			if (enumerationValues[i].value == value) {
				return enumerationValues[i];
			}
		}
		throw new IllegalArgumentException();
	}
}
