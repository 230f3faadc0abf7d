/*
 * Normalises text according to bit flags passed in as an Int32. The flags control trimming,
 * splitting the text into lines, and collapsing or removing spaces and tabs.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

class PrepareMode {
	private static final int SRC_SINGLE_WHITESPACE = 1;
	private static final int SRC_NO_WHITESPACE = 2;
	private static final int SRC_TRIM = 8;
	private static final int SRC_LTRIM = 16;
	private final int prepareMode;

	PrepareMode(Int32 iPrepareMode) {
		prepareMode = (int)iPrepareMode.getValue();
	}
	
	/**
	 * The whole text is trimmed first when SRC_TRIM is set. With SRC_LTRIM set, the text is split
	 * on CRLF, each line is processed, and the lines are joined with "\n"; single CR characters
	 * stay in place. Without SRC_LTRIM, every CR is removed and the text is processed as one
	 * string. For example, mode 17 on "a  b\r\nc\t\td" gives "a b\nc d".
	 */
	String prepare(String text) {
		String temp = text;
		if (isFlagSet(SRC_TRIM)) {
			temp = temp.trim();
		}
		if (isFlagSet(SRC_LTRIM)) {
			StringBuilder result = new StringBuilder(temp.length());
			String[] lines = temp.split("\\r\\n");
			for (int i = 0; i < lines.length; i++) {
				if (i > 0) {
					result.append("\n");
				}
				result.append(processLine(lines[i]));
			}
			temp = result.toString();
		} else {
			temp = temp.replaceAll("\\r", "");
			temp = processLine(temp);
		}
		return temp;
	}

	private String processLine(String text) {
		// Collapsing takes precedence when both whitespace flags are set. Only spaces and tabs
		// match, never line breaks.
		if (isFlagSet(SRC_SINGLE_WHITESPACE)) {
			text = text.replaceAll("[ \\t]+", " ");
		} else if (isFlagSet(SRC_NO_WHITESPACE)) {
			text = text.replaceAll("[ \\t]*", "");
		}
		return text;
	}

	private boolean isFlagSet(int flag) {
		return (prepareMode & flag) != 0;
	}

}
