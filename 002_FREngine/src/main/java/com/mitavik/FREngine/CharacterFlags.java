/*
 * Names character flag bits at scattered positions (0x1, 0x2, 0x100, 0x800, 0x10000 and 0x20000)
 * and converts each between constant and bit.
 */
package com.mitavik.FREngine;

public enum CharacterFlags {

	CFL_Subscript(0x1),
	CFL_Superscript(0x2),
	CFL_Suspicious(0x100),
	CFL_Proofed(0x800),
	CFL_LanguageID(0x10000),
	CFL_LanguageName(0x20000);

	public int getValue() { return value; }
 
	private final int value;
	
	private CharacterFlags(int value) {
		this.value = value;
	}

	/**
	 * An unlisted bit such as 0x4, or a combination like 0x3, throws IllegalArgumentException.
	 */
	static protected CharacterFlags findByValue(int value) throws IllegalArgumentException {
		CharacterFlags[] enumerationValues = CharacterFlags.values();
		for (int i = 0; i < enumerationValues.length; ++i) {
			if (enumerationValues[i].value == value) {
				return enumerationValues[i];
			}
		}
		throw new IllegalArgumentException();
	}
}
