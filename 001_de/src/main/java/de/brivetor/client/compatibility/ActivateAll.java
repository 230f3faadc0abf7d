/*
 * Interprets an activation flag to decide which successor node ids are used: value 0 keeps only
 * the first id, and any other value keeps all of them.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import org.apache.commons.lang3.ArrayUtils;

class ActivateAll {

	private static final int FIRST_NODE = 0;
	private final int value;

	ActivateAll(Int32 iActivateAll) {
		this.value = (int) iActivateAll.getValue();
	}

	ActivateAll(int value) {
		this.value = value;
	}

	int[] ids(int[] successorIds) {
		if (ArrayUtils.isEmpty(successorIds)) {
			// Null or empty input is returned unchanged.
			return successorIds;
		} else if (isFirstNode()) {
			return ArrayUtils.subarray(successorIds, 0, 1);
		} else {
			return successorIds;
		}
	}

	private boolean isFirstNode() {
		return value == FIRST_NODE;
	}

}
