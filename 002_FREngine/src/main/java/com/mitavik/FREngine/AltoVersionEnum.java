/*
 * Maps each listed ALTO version constant to a consecutive integer code from 0 to 6, and converts a
 * code back to its constant by a linear lookup.
 */
package com.mitavik.FREngine;

public enum AltoVersionEnum {

	AV_Version_20(0),
	AV_Version_21(1),
	AV_Version_30(2),
	AV_Version_31(3),
	AV_Version_40(4),
	AV_Version_41(5),
	AV_Version_42(6);

	public int getValue() { return value; }
 
	private final int value;
	
	private AltoVersionEnum(int value) {
		this.value = value;
	}

	/**
	 * Scans values() in declaration order and returns the constant with a matching code; any code
	 * outside 0..6, such as 7, throws IllegalArgumentException with no message.
	 */
	static protected AltoVersionEnum findByValue(int value) throws IllegalArgumentException {
		AltoVersionEnum[] enumerationValues = AltoVersionEnum.values();
		for (int i = 0; i < enumerationValues.length; ++i) {
			if (enumerationValues[i].value == value) {
				return enumerationValues[i];
			}
		}
		throw new IllegalArgumentException();
	}
}
