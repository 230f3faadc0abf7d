/*
 * Pairs the two averaging constants with the codes 0 and 1 and converts between constant and code.
 */
package com.mitavik.FREngine;

public enum AveragingMethodEnum {

	AM_Macro(0),
	AM_Micro(1);

	public int getValue() { return value; }
 
	private final int value;
	
	private AveragingMethodEnum(int value) {
		this.value = value;
	}

	/**
	 * Returns AM_Macro for 0 and AM_Micro for 1; every other integer throws
	 * IllegalArgumentException.
	 */
	static protected AveragingMethodEnum findByValue(int value) throws IllegalArgumentException {
		AveragingMethodEnum[] enumerationValues = AveragingMethodEnum.values();
		for (int i = 0; i < enumerationValues.length; ++i) {
			if (enumerationValues[i].value == value) {
				return enumerationValues[i];
			}
		}
		throw new IllegalArgumentException();
	}
}
