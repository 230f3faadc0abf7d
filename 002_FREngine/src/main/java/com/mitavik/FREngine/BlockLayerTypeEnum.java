/*
 * Maps the three layer constants to codes 0, 1 and 2 and back.
 */
package com.mitavik.FREngine;

public enum BlockLayerTypeEnum {

	BLT_Background(0),
	BLT_Foreground(1),
	BLT_Hidden(2);

	public int getValue() { return value; }
 
	private final int value;
	
	private BlockLayerTypeEnum(int value) {
		this.value = value;
	}

	/**
	 * Scans in declaration order, so code 1 returns BLT_Foreground; any value outside 0..2 throws
	 * IllegalArgumentException.
	 */
	static protected BlockLayerTypeEnum findByValue(int value) throws IllegalArgumentException {
		BlockLayerTypeEnum[] enumerationValues = BlockLayerTypeEnum.values();
		for (int i = 0; i < enumerationValues.length; ++i) {
			if (enumerationValues[i].value == value) {
				return enumerationValues[i];
			}
		}
		throw new IllegalArgumentException();
	}
}
