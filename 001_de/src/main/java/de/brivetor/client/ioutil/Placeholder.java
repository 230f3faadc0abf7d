/*
 * Parses a placeholder key of the form name(start,length|modifiers) and applies its 1-based
 * substring range and text modifiers to a value. The constructor records the name, range and
 * flags, and apply cuts and transforms a value according to them.
 */
package de.brivetor.client.ioutil;

import java.security.InvalidParameterException;

/**
 * Allows Attribute selection in various formats:
 * 
 * Syntax:
 * {shortname([start[,length]][|modifiers])}
 * Modifiers: T (trim), U (toUpperCase), L (toLowerCase), D (date yyyy-MM-dd), ?
 * 
 * Examples:
 * {0006}								simple case
 * {0006()}								empty parenthesis, whole value
 * {1(2)} 								gets remaining from 2nd character
 * {1(1,2)}								gets 2 characters
 * {1(1,2|U)}							gets 2 characters, toUpperCase
 * {_SORDATE_(|D)}						date format
 * 
 * Uses java.util.String functions
 *
 */
public class Placeholder {

	String keyName = "";
	boolean hasSubstring = false;
	boolean withTrim = false;
	boolean toUpper = false;
	boolean toLower = false;
	boolean withQuery = false;
	boolean isDate = false;

	int substringStart = 0;
	/**
	 * -1 means up to the end of the value.
	 */
	int substringLength = -1;

	/**
	 * A '(' at index 0 is not treated as a bracket, so the whole text becomes the name, and text
	 * after ')' is ignored. Example: "1(1,2|U)" gives name "1", start 0, length 2 and upper case.
	 */
	public Placeholder(String keyAsString) {
		// keyname([start[,length]][|TULD?])
		int bracketStart = keyAsString.indexOf('(');
		if(bracketStart > 0) {
			int bracketEnd = keyAsString.indexOf(')', bracketStart);
			if(bracketEnd < 0) {
				throw new InvalidParameterException("Missing closing bracket in key: " + keyAsString);
			}
			hasSubstring = true;
			String bracketContent = keyAsString.substring(bracketStart + 1, bracketEnd);
			keyName = keyAsString.substring(0, bracketStart);
			int pipePos = bracketContent.indexOf('|');
			if(pipePos >=0) {
				String modifier = bracketContent.substring(pipePos +1);
				parseModifier(modifier);
				bracketContent = bracketContent.substring(0, pipePos);
				
			}
			if(bracketContent.length() > 0) {
				parseRange(bracketContent);
			}
		} else {
			keyName = keyAsString;
		}
	}

	public String getName() {
		return keyName;
	}

	public String apply(String value) {
		if(!hasSubstring) {
			return value;
		}
		String result;
		// A start of 0 in the key becomes -1 here and selects the last length characters: "X(0,3)"
		// on "abcdef" gives "def".
		if (substringStart < 0) {
			// take last n chars
			result = substringLength == -1 ? value : value.substring(value.length() - substringLength);
		} else if(substringLength == -1
				|| substringStart + substringLength > value.length()) {
			// take all remaining
			result = value.substring(Math.min(substringStart, value.length()));
		} else {
			// get normal substring
			result = value.substring(substringStart, substringStart + substringLength);
		}

		if(withTrim) {
			result = result.trim();
		}
		if(toUpper) {
			result = result.toUpperCase();
		}
		// When both U and L are given, lower case wins because it is applied last.
		if (toLower) {
			result = result.toLowerCase();
		}
		// The first eight characters are split 4-2-2 with hyphens, and anything after them is
		// dropped; shorter results pass through unchanged.
		if (isDate && result.length() >= 8) {
			result = result.substring(0,4) + "-" + result.substring(4,6) + "-" + result.substring(6,8);
		}
		
		return result;
	}

	private void parseModifier(String modifier) {
		withTrim = modifier.contains("T");
		toUpper = modifier.contains("U");
		toLower = modifier.contains("L");
		isDate = modifier.contains("D");
		
		withQuery = modifier.contains("?");
		
		
	}

	private void parseRange(String range) {
		// <start>[,<len>]
		
		int colonPos = range.indexOf(',');
		// A comma at index 0 is not taken as a separator, so the whole text goes to parseInt and
		// throws NumberFormatException.
		if(colonPos > 0) {
			substringStart = Integer.parseInt(range.substring(0, colonPos))-1;
			substringLength = Integer.parseInt(range.substring(colonPos + 1));
		} else {
			substringStart = Integer.parseInt(range)-1;
		}

	}


}
