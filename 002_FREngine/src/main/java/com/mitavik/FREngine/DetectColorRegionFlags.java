/*
 * Defines a single flag, DCR_Invert with bit 0x1, and converts it to and from its integer.
 */
package com.mitavik.FREngine;

public enum DetectColorRegionFlags {

	DCR_Invert(0x1);

	public int getValue() { return value; }
 
	private final int value;
	
	private DetectColorRegionFlags(int value) {
		this.value = value;
	}

	/**
	 * With one constant, only 0x1 resolves; 0 and every other value throw
	 * IllegalArgumentException.
	 */
	static protected DetectColorRegionFlags findByValue(int value) throws IllegalArgumentException {
		DetectColorRegionFlags[] enumerationValues = DetectColorRegionFlags.values();
		for (int i = 0; i < enumerationValues.length; ++i) {
			if (enumerationValues[i].value == value) {
				return enumerationValues[i];
			}
		}
		throw new IllegalArgumentException();
	}
}
