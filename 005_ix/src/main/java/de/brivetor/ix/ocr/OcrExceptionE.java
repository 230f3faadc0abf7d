/*
 * Pairs each OCR error kind with a numeric code and a description text.
 */
package de.brivetor.ix.ocr;

public enum OcrExceptionE {

	OCR_FAILED(5302, "OCR failed"), TIMEOUT(5303, "OCR timed out"), NO_FREE_WORKER(5305, "OCR has no free Worker"), WORKER_BUSY(
			5306, "Iam Busy"), CORRUPT_FILE(5310, "OCR could not load the image file"), FILE_NOT_FOUND(5311,
			"OCR could not find the specified file"), ID_NOT_FOUND(5312, "WorkId not found"),

	ENGINE_ERROR(5315, "Mitavik FineReader Engine Error"),

	CONNECTION_REFUSED(5320, "");

	private int code;

	private String description;

	OcrExceptionE(int code, String description) {
		this.code = code;
		this.description = description;
	}

	/**
	 * Codes are distinct but not consecutive, so they cannot serve as indexes.
	 */
	public int getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Combines both fields, so TIMEOUT prints as "[OCR: 5303] OCR timed out".
	 */
	public String toString() {
		return "[OCR: " + code + "] " + description;
	}
}
