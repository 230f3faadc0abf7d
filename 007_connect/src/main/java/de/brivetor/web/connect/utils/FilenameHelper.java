package de.brivetor.web.connect.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class FilenameHelper {

	/**
	 * A TreeSet keeps the characters in sorted order; membership lookups are all that this class
	 * uses it for.
	 */
	private final Set<Character> illegalCharSet = new TreeSet<Character>();
	private final Character[] illegalChars = new Character[] { '\\', '/', ':', '*', '?', '"', '<', '>', '|', '~' };
	/**
	 * On every non-Windows system brackets are also treated as illegal.
	 */
	private final Character[] linuxIllegalChars = new Character[] { '\\', '/', ':', '*', '?', '"', '<', '>', '|', '~',
			'[', ']' };

	public FilenameHelper() {
		String OS = (System.getProperty("os.name")).toUpperCase();
		if (OS.contains("WIN")) {
			this.illegalCharSet.addAll(Arrays.asList(illegalChars));
		} else {
			this.illegalCharSet.addAll(Arrays.asList(linuxIllegalChars));
		}
	}

	/**
	 * Deletes illegal characters and control characters from a string.
	 *
	 * @param string
	 * @return The string without illegal characters.
	 */
	public String deleteIllegalChars(String string) {
		// A null string throws a NullPointerException here; unlike replaceIllegalChars, this
		// method has no null guard.
		StringBuffer buffer = new StringBuffer(string.length());
		for (char c : string.toCharArray()) {
			if (!isControlChar(c)) {
				if (!this.illegalCharSet.contains(c)) {
					buffer.append(c);
				}
			}

		}
		return buffer.toString();
	}

	private boolean isControlChar(char c) {
		// This covers the C0 controls 0x00 to 0x1F, DEL (0x7F) and the C1 controls 0x80 to 0x9F.
		return c <= 0x1f || (0x7f <= c && c <= 0x9f);
	}

	/**
	 * Replaces illegal characters and control charaters by underscore and collapses
	 * consecutive spaces into one.
	 *
	 * @param string
	 * @return The string with replaced characters.
	 */
	public String replaceIllegalChars(String string) {
		// Null and empty input are returned unchanged.
		if (string == null || string.isEmpty()) {
			return string;
		}
		StringBuffer buffer = new StringBuffer(string.length());
		char c;
		// The seed character is not a space, so a leading space is kept.
		char lastC = 'X';
		for (char thisC : string.toCharArray()) {
			c = thisC;
			// skip a space that follows another space
			if (!(c == ' ' && lastC == ' ')) {
				if (isControlChar(c) || this.illegalCharSet.contains(c)) {
					buffer.append('_');
				} else {
					buffer.append(c);
				}
			}
			// lastC holds the original character, so a space that follows a replaced character is
			// still kept.
			lastC = thisC;
		}
		return buffer.toString();
	}

	/**
	 * Replaces the illegal characters in a String with another character.
	 *
	 * @param string
	 * @param replacement The character that should be put in place of the illegal
	 *                    character.
	 * @param illegal     Array of illegal characters
	 * @return New String with replaced characters
	 */
	public static String replaceIllegalChars(String string, String replacement, Character[] illegal) {
		Set<Character> illegalSet = new HashSet<Character>();
		illegalSet.addAll(Arrays.asList(illegal));
		// Here replacement is a String and may be empty, which deletes matching characters.
		StringBuffer buffer = new StringBuffer(string.length());
		for (char c : string.toCharArray()) {
			if (illegalSet.contains(c)) {
				buffer.append(replacement);
			} else {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
