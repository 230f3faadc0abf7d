/*
 * Maps the two change types to codes 0 and 1 and looks up a constant from its code.
 */
package com.mitavik.FREngine;

public enum DocumentChangeTypeEnum {

	DCT_Picture(0),
	DCT_Text(1);

	public int getValue() { return value; }
 
	private final int value;
	
	private DocumentChangeTypeEnum(int value) {
		this.value = value;
	}

	/**
	 * 0 returns DCT_Picture and 1 returns DCT_Text; anything else throws IllegalArgumentException.
	 */
	static protected DocumentChangeTypeEnum findByValue(int value) throws IllegalArgumentException {
		DocumentChangeTypeEnum[] enumerationValues = DocumentChangeTypeEnum.values();
		for (int i = 0; i < enumerationValues.length; ++i) {
			if (enumerationValues[i].value == value) {
				return enumerationValues[i];
			}
		}
		throw new IllegalArgumentException();
	}
}
