/*
 * Names six single-bit flags, 0x1 through 0x20, and converts each constant to its bit and back.
 */
package com.mitavik.FREngine;

public enum AvailableVisualComponentsFlags {

	AVC_ImageViewer(0x00000001),
	AVC_DocumentViewer(0x00000002),
	AVC_TextEditor(0x00000004),
	AVC_TextValidator(0x00000008),
	AVC_Scanning(0x00000010),
	AVC_Training(0x00000020);

	public int getValue() { return value; }
 
	private final int value;
	
	private AvailableVisualComponentsFlags(int value) {
		this.value = value;
	}

	/**
	 * Walks values() and returns the constant with an equal bit; a combined mask such as 0x5
	 * (AVC_ImageViewer | AVC_TextEditor) matches nothing and throws IllegalArgumentException.
	 */
	static protected AvailableVisualComponentsFlags findByValue(int value) throws IllegalArgumentException {
		AvailableVisualComponentsFlags[] enumerationValues = AvailableVisualComponentsFlags.values();
		for (int i = 0; i < enumerationValues.length; ++i) {
			if (enumerationValues[i].value == value) {
				return enumerationValues[i];
			}
		}
		throw new IllegalArgumentException();
	}
}
