/*
 * Gives the three classifier types distinct single-bit codes, 0x1, 0x2 and 0x4, and converts each
 * way.
 */
package com.mitavik.FREngine;

public enum ClassifierTypeEnum {

	CT_Image(0x1),
	CT_Text(0x2),
	CT_Combined(0x4);

	public int getValue() { return value; }
 
	private final int value;
	
	private ClassifierTypeEnum(int value) {
		this.value = value;
	}

	/**
	 * Only these three exact codes match, so a combination like 0x3 throws
	 * IllegalArgumentException.
	 */
	static protected ClassifierTypeEnum findByValue(int value) throws IllegalArgumentException {
		ClassifierTypeEnum[] enumerationValues = ClassifierTypeEnum.values();
		for (int i = 0; i < enumerationValues.length; ++i) {
			if (enumerationValues[i].value == value) {
				return enumerationValues[i];
			}
		}
		throw new IllegalArgumentException();
	}
}
