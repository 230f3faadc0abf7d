/*
 * Maps the three comparison export formats to codes 0, 1 and 2 and back.
 */
package com.mitavik.FREngine;

public enum ComparatorExportFormatEnum {

	CEF_Xml(0),
	CEF_Json(1),
	CEF_WordTrackChanges(2);

	public int getValue() { return value; }
 
	private final int value;
	
	private ComparatorExportFormatEnum(int value) {
		this.value = value;
	}

	/**
	 * Returns the constant with an equal code, so 1 gives CEF_Json; other values throw
	 * IllegalArgumentException.
	 */
	static protected ComparatorExportFormatEnum findByValue(int value) throws IllegalArgumentException {
		ComparatorExportFormatEnum[] enumerationValues = ComparatorExportFormatEnum.values();
		for (int i = 0; i < enumerationValues.length; ++i) {
			if (enumerationValues[i].value == value) {
				return enumerationValues[i];
			}
		}
		throw new IllegalArgumentException();
	}
}
