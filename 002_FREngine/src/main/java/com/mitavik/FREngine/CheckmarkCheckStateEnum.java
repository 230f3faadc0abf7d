/*
 * Maps the four checkmark states to consecutive codes 0 to 3 and back.
 */
package com.mitavik.FREngine;

public enum CheckmarkCheckStateEnum {

	CMCS_NotChecked(0),
	CMCS_Checked(1),
	CMCS_Corrected(2),
	CMCS_NotRecognized(3);

	public int getValue() { return value; }
 
	private final int value;
	
	private CheckmarkCheckStateEnum(int value) {
		this.value = value;
	}

	/**
	 * Linear search in declaration order, so 2 yields CMCS_Corrected, while negative values or
	 * values of 4 and above throw IllegalArgumentException.
	 */
	static protected CheckmarkCheckStateEnum findByValue(int value) throws IllegalArgumentException {
		CheckmarkCheckStateEnum[] enumerationValues = CheckmarkCheckStateEnum.values();
		for (int i = 0; i < enumerationValues.length; ++i) {
			if (enumerationValues[i].value == value) {
				return enumerationValues[i];
			}
		}
		throw new IllegalArgumentException();
	}
}
