package de.brivetor.ix.ocr.data;

public enum OcrImageRotation
{
	/**
	 * No 90 or 180 degree rotation
	 */
	NO,
	/**
	 * Rotate image by 90 degrees counterclockwise
	 */
	LEFT,
	/**
	 * Rotate image by 90 degrees clockwise
	 */
	RIGHT,
	/**
	 * Rotate image by 180 degrees clockwise
	 */
	DOWN
}
