/*
 * Names error codes and converts each between its constant and its integer value.
 */
package com.mitavik.FREngine;

public enum ErrorCodes {

	/**
	 * In Java a hex literal with the top bit set is a negative int, so 0x80040001 is stored as
	 * -2147221503.
	 */
	FREN_E_PATTERN_TRAINING_ABORTED(0x80040001),
	FREN_E_INVALID_CREATION_DATE_FORMAT(0x80040002),
	FREN_E_INVALID_MODIFICATION_DATE_FORMAT(0x80040003),
	FREN_E_PDFA_CONVERSION_FAILED(0x80040004);

	public int getValue() { return value; }
 
	private final int value;
	
	private ErrorCodes(int value) {
		this.value = value;
	}

	/**
	 * Compares signed ints, so callers must pass the same negative value; an unlisted code such as
	 * 0x80040005 throws IllegalArgumentException.
	 */
	static protected ErrorCodes findByValue(int value) throws IllegalArgumentException {
		ErrorCodes[] enumerationValues = ErrorCodes.values();
		for (int i = 0; i < enumerationValues.length; ++i) {
			if (enumerationValues[i].value == value) {
				return enumerationValues[i];
			}
		}
		throw new IllegalArgumentException();
	}
}
