/*
 * Classifies a native object id: 0, -1, -2 and -3 mark the special new, intray, renew and search
 * entries, and every other value counts as internal.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

public class ObjectId {

	private static final int NEW_ENTRY = 0;
	private static final int INTRAY_ENTRY = -1;
	private static final int RENEW_ENTRY = -2;
	private static final int SEARCH_ENTRY = -3;

	private final long objectId;

	ObjectId(long objectId) {
		this.objectId = objectId;
	}

	ObjectId(Int32 objectId) {
		this(objectId.getValue());
	}

	boolean isNewEntry() {
		return objectId == NEW_ENTRY;
	}

	boolean isIntrayEntry() {
		return objectId == INTRAY_ENTRY;
	}

	boolean isRenewEntry() {
		return objectId == RENEW_ENTRY;
	}

	boolean isSearchEntry() {
		return objectId == SEARCH_ENTRY;
	}

	/**
	 * Example: -4 and 7 are internal, while -3 through 0 are not.
	 */
	boolean isInternal() {
		return objectId < SEARCH_ENTRY || objectId > NEW_ENTRY;
	}

	@Override
	public String toString() {
		return Long.toString(objectId);
	}

}
