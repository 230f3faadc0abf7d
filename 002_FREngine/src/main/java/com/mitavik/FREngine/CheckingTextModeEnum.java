/*
 * Maps the two text-checking modes to codes 0 and 1 and back.
 */
package com.mitavik.FREngine;

public enum CheckingTextModeEnum {

	CTM_HasText(0),
	CTM_ReliableText(1);

	public int getValue() { return value; }
 
	private final int value;
	
	private CheckingTextModeEnum(int value) {
		this.value = value;
	}

	/**
	 * Code 0 gives CTM_HasText and 1 gives CTM_ReliableText; any other value throws
	 * IllegalArgumentException.
	 */
	static protected CheckingTextModeEnum findByValue(int value) throws IllegalArgumentException {
		CheckingTextModeEnum[] enumerationValues = CheckingTextModeEnum.values();
		for (int i = 0; i < enumerationValues.length; ++i) {
			if (enumerationValues[i].value == value) {
				return enumerationValues[i];
			}
		}
		throw new IllegalArgumentException();
	}
}
