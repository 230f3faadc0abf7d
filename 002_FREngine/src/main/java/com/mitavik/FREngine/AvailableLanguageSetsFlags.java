/*
 * Names contiguous single-bit flags from 0x1 through 0x4000, one bit per constant in declaration
 * order, and converts both ways between constant and bit.
 */
package com.mitavik.FREngine;

public enum AvailableLanguageSetsFlags {

	/**
	 * Each following constant doubles the previous value, so the nth constant counting from 0
	 * holds 1 << n; ALS_Farsi, the fifteenth, is 1 << 14 = 0x4000.
	 */
	ALS_Standard(0x00000001),
	ALS_DataCapture(0x00000002),
	ALS_Artificial(0x00000004),
	ALS_FineReaderXIX(0x00000008),
	ALS_Programming(0x00000010),
	ALS_User(0x00000020),
	ALS_Chinese(0x00000040),
	ALS_Hebrew(0x00000080),
	ALS_Thai(0x00000100),
	ALS_Vietnamese(0x00000200),
	ALS_Arabic(0x00000400),
	ALS_Japanese(0x00000800),
	ALS_Korean(0x00001000),
	ALS_Burmese(0x00002000),
	ALS_Farsi(0x00004000);

	public int getValue() { return value; }
 
	private final int value;
	
	private AvailableLanguageSetsFlags(int value) {
		this.value = value;
	}

	/**
	 * Only exact single bits match, so 0 or any mask with more than one bit set throws
	 * IllegalArgumentException.
	 */
	static protected AvailableLanguageSetsFlags findByValue(int value) throws IllegalArgumentException {
		AvailableLanguageSetsFlags[] enumerationValues = AvailableLanguageSetsFlags.values();
		for (int i = 0; i < enumerationValues.length; ++i) {
			if (enumerationValues[i].value == value) {
				return enumerationValues[i];
			}
		}
		throw new IllegalArgumentException();
	}
}
