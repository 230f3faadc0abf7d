package de.brivetor.client.constants;

/**
 * Field ids of the intray table's columns, and their names; the column headers are the texts
 * "Header" + name, the same keys as the table columns of TableConstants.Column.
 */
public class ObjectFieldConstants {

	public static final int TYPE = 0;
	public static final int NAME = 1;
	public static final int FILE_DATE = 2;
	public static final int MASK = 3;
	public static final int OCR_STATE = 4;
	public static final int FILE_NAME = 5;
	public static final int SORD_DATE = 6;

	private static final String[] NAMES = { "SORD_TYPE", "SORD_NAME", "FILE_DATE", "MASK_NAME", "OCR_STATE", "FILE_NAME",
			"SORD_DATE" };

	private ObjectFieldConstants() {
	}

	/** The field's name; an unknown id gives its number. */
	public static String string(int fieldId) {
		return fieldId >= 0 && fieldId < NAMES.length ? NAMES[fieldId] : Integer.toString(fieldId);
	}
}
