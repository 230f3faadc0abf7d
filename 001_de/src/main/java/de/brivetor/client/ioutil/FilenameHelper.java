package de.brivetor.client.ioutil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang3.SystemUtils;

/**
 * helper class for checking and deleting illegal characters in a filename
 */
public class FilenameHelper {
	/**
	 * Filled once per instance according to the OS. Non-Windows systems also reject square
	 * brackets.
	 */
	private final Set<Character> illegalCharSet = new TreeSet<Character>();
	private final Character[] illegalChars = {
	    '\\', '/', ':', '*', '?', '\"', '<', '>', '|', '~'
    };
	// illegal characters on systems other than Windows
	private final Character[] linuxIllegalChars = {
	    '\\', '/', ':', '*', '?', '\"', '<', '>', '|', '~', '[', ']'
    };
	
	/**
	 * constructor
	 */
	public FilenameHelper() {
		if (SystemUtils.IS_OS_WINDOWS) {
			illegalCharSet.addAll(Arrays.asList(illegalChars));
		} else {
			illegalCharSet.addAll(Arrays.asList(linuxIllegalChars));
		}
	}
	
	/**
	 * returns a filename containing the same characters as the input string minus the illegal characters.
	 * @param string input string
	 * @return string without illegal characters.
	 */
	public String deleteIllegalChars(final String string) {
		final StringBuffer buffer = new StringBuffer(string.length());
		for (final char c : string.toCharArray()) {
			if (!isControlChar(c) &&!illegalCharSet.contains(c)) {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}

	private boolean isControlChar(char c) {
		// ASCII C0 controls, DEL and the C1 range 127 to 159 are always dropped or replaced.
		return (c <= 31 || (c >= 127 && c <= 159));
	}
	
	/**
	 * replaces all illegal characters with _
	 * duplicate spaces will be removed
	 * @param string string for which illegal characters shall be replaced
	 * @return string without any illegal characters.
	 */
	public String replaceIllegalChars(String string) {
		if (string == null || string.isEmpty()) {
			return string;
		}
		final StringBuffer buffer = new StringBuffer(string.length());
		char lastChar = 'X'; //any other character then a space
		for (final char c : string.toCharArray()) {
			// Runs of spaces collapse to one. Other repeated characters, including underscores,
			// are kept.
			if (c == ' ' && lastChar == ' ') {
				//skip
			} else {
				if (!isControlChar(c) && !illegalCharSet.contains(c)) {
					buffer.append(c);
				} else {
					buffer.append('_');
				}
				lastChar = c;
			}
		}
		// The buffer is never empty here, because the first character is always appended.
		if (buffer.charAt(buffer.length() - 1) == '.') {
			//on Windows you're not allowed to end a filename with a dot.
			buffer.append("_");
		}
		return buffer.toString();
	}

	/**
	 * replaces all illegal characters with the given replacement string
	 * @param string input string
	 * @param replacement string inserted for each illegal character
	 * @param illegal characters to replace
	 * @return string with replaced characters
	 */
    public static String replaceIllegalChars(final String string, final String replacement, final Character[] illegal) {
    	// A static variant that ignores the OS set and control characters; only the given
    	// characters are replaced.
    	final Set<Character> illegalSet = new HashSet<Character>();
		illegalSet.addAll(Arrays.asList(illegal));
		final StringBuffer buffer = new StringBuffer(string.length());
		for (final char c : string.toCharArray()) {
			if (illegalSet.contains(c)) {
				buffer.append(replacement);
			} else {
				buffer.append(c);
			}
		}
		return buffer.toString();
    }
}
