/*
 * Holds the integer codes for the token kinds a lexer can report, plus a helper that turns a code
 * into a short label for output. The codes are not contiguous: 3 is unused, so toString(3) yields
 * "unknown", as does any negative or out-of-range value.
 */
package de.brivetor.client.ioutil.lexer;

/**
 * Constants for defining All available types of tokens
 */
public interface TokenConstants {
	
	public final static int EMAIL = 0;
	
	public final static int URL = 1;
	
	public final static int DATE = 2;
	
	public final static int WORD = 4;
	
	public final static int DIGIT = 5;
	
	public final static int IP_ADDRESS = 6;

	public final static int SERIAL_NUMBER = 7;
	
	public final static int VAT_NUMBER = 8;
	
	public final static int TEL = 9;

	public final static int IBAN = 10;
	
	public final static int TIME = 11;
	
	/**
	 * Labels are not always the constant's name: IP_ADDRESS gives "IP", SERIAL_NUMBER "SERIAL" and
	 * VAT_NUMBER "VAT".
	 */
	public static String toString(int tokenType) {
		String type;
		
		switch(tokenType) {
		case EMAIL  :
			type = "EMAIL"; break;
		case URL  :
			type = "URL";   break;
		case DATE :
			type = "DATE";  break;
		case WORD :
			type = "WORD";  break;
		case DIGIT :
			type = "DIGIT";  break;
		case IP_ADDRESS :
			type = "IP";  break;
		case SERIAL_NUMBER : 
			type = "SERIAL"; break;
		case VAT_NUMBER : 
			type = "VAT"; break;
		case TEL  :
			type = "TEL"; break;
		case IBAN  :
			type = "IBAN"; break;
		case TIME  :
			type = "TIME"; break;
			
		default:
			type = "unknown";
		}
		
		return type;
	}
}
