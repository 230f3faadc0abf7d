package de.brivetor.client.compatibility;

/**
 * One element of a parsed pattern: its character kind, a length, and for the fixed-text kinds the
 * text itself.
 */
class TLevel {

	// values of CharKind
	public static final int CHAR_DELIM = 0; // delimeter
	public static final int CHAR_ANY = 1; // wildcard
	public static final int CHAR_NUM = 2; // number
	public static final int CHAR_TEXT = 3; // fixed text with case match
	public static final int CHAR_UTEXT = 4; // fixed text w/o case match
	public static final int CHAR_WS = 5; // combination of multiple whitespace
	public static final int CHAR_LINE = 6; // combination of multiple delims
	public static final int CHAR_EXTNUM = 7; // like CHAR_NUM, but with sign
											 // and exponent

	public int kind;
	public int numChars;
	public int start; // start pos in input line
	public String text;

	/**
	 * Leaves start and text unset; callers fill them when needed.
	 */
	public static TLevel create(int kind, int numChars) {
		TLevel result = new TLevel();
		result.kind = kind;
		result.numChars = numChars;
		return result;
	}

	/**
	 * Fixed-text kinds print their text, so the result may be null when text was never set.
	 */
	@Override
	public String toString() {
		switch (kind) {
		case CHAR_DELIM:
			return "CHAR_DELIM";
		case CHAR_ANY:
			return "CHAR_ANY";
		case CHAR_NUM:
			return "CHAR_NUM";
		case CHAR_TEXT:
			return text;
		case CHAR_UTEXT:
			return text;
		case CHAR_WS:
			return "CHAR_WS";
		case CHAR_LINE:
			return "CHAR_LINE";
		case CHAR_EXTNUM:
			return "CHAR_EXTNUM";
		default:
			return "UNKNOWN";
		}
	}
}
