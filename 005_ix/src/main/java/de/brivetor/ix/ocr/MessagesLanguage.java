/*
 * Wraps one int that selects a language, with named constants 0 through 16; nothing checks that a
 * stored value is one of them.
 */
package de.brivetor.ix.ocr;

@SuppressWarnings("all")
public class MessagesLanguage {

	/** Version number for Java serialization. */
	private static final long serialVersionUID = 470107811L;

	public static final int ELOFR_English = 0;

	public static final int ELOFR_Russian = 1;

	public static final int ELOFR_German = 2;

	public static final int ELOFR_French = 3;

	public static final int ELOFR_Ukrainian = 4;

	public static final int ELOFR_Spanish = 5;

	public static final int ELOFR_Italian = 6;

	public static final int ELOFR_DutchStandard = 7;

	public static final int ELOFR_Portuguese = 8;

	public static final int ELOFR_Slovak = 9;

	public static final int ELOFR_Polish = 10;

	public static final int ELOFR_Czech = 11;

	public static final int ELOFR_Hungarian = 12;

	public static final int ELOFR_Lithuanian = 13;

	public static final int ELOFR_Latvian = 14;

	public static final int ELOFR_Estonian = 15;

	public static final int ELOFR_Bulgarian = 16;

	protected int value;


	public MessagesLanguage(int value) {
		this.value = value;
	}

	/**
	 * The no-argument form selects 0, the same value as ELOFR_English.
	 */
	public MessagesLanguage() {
		value = 0;
	}

	public int getValue() {
		return value;
	}
	
	public void setValue(int value) {
		this.value = value;
	}

	/**
	 * Prints only the number in brackets, not the constant's name: a value of 2 gives "[2]".
	 */
	public String toString() {
		return "[" + value + "]";
	}

}
