/*
 * Splits a comment string at the pilcrow separator into leading free text and a tail of integer
 * successor ids; for example "ok¶12¶34" gives the text "ok" and the ids [12, 34].
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import org.apache.commons.lang3.ArrayUtils;

class ConfirmWorkflowComment {
	private static final int[] EMPTY = { };
	private static final String SEPARATOR = "¶";

	private final String comment;
	
	ConfirmWorkflowComment(BStr sComment) {
		this.comment = sComment.getValue();
	}
	
	ConfirmWorkflowComment(String comment) {
		this.comment = comment;
	}

	String comment() {
		return comment.split(SEPARATOR)[0];
	}

	/**
	 * Without a separator this returns the shared empty array. A non-numeric part after the
	 * separator makes Integer.parseInt throw a NumberFormatException.
	 */
	int[] successorIds() {
		if (!comment.contains(SEPARATOR)) {
			return EMPTY;
		}
		String[] temp = comment.split(SEPARATOR);
		String[] subarray = extractIds(temp);
		return toIntArray(subarray);
	}

	private int[] toIntArray(String[] subarray) {
		int[] result = new int[subarray.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = Integer.parseInt(subarray[i]);
		}
		return result;
	}

	private String[] extractIds(String[] temp) {
		return ArrayUtils.subarray(temp, 1, temp.length);
	}
}
