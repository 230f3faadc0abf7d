/*
 * Returns the entry at a 0-based index of the current task list, or else of the invisible search
 * result. It returns the empty string when neither list exists.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

/**
 * Fills string with i-th entry of search result. index = 0-based
 */
class GetListEntry {

	private final ListIndex listIndex;
	private final Globals globals;

	GetListEntry(Int32 index, Globals globals) {
		this.globals = globals;
		this.listIndex = new ListIndex(index);
	}

	BStr execute() {
		// The task list wins when both lists are set.
		if (isFindTasks()) {
			return listIndex.indexTaskList(globals);
		}

		if (isInvisibleSearchResult()) {
			return listIndex.indexSearchResult(globals);
		}

		return new BStr();
	}

	private boolean isInvisibleSearchResult() {
		return globals.invisibleSearchResult != null;
	}

	private boolean isFindTasks() {
		return globals.findTasksList != null;
	}

}
