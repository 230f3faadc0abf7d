package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.searchResult.SearchList;

/**
 * Maps a line number to a row of the first search view's list and reads or changes that row.
 */
class SearchListLineNo {
	private final int index;
	private final Globals globals;

	SearchListLineNo(final Int32 lineNo, final Globals globals) {
		this.index = computeIndex(lineNo);
		this.globals = globals;
	}
	
	private int computeIndex(final Int32 lineNo) {
		final int value = (int) lineNo.getValue();
		// Negative numbers count from -1 as row 0: -1 gives 0 and -3 gives 2, while 4 stays 4.
		return value >= 0 ? value : Math.abs(value + 1);
	}
	
	boolean isValid() {
		// The check uses the list as it is now, since each call fetches the list again.
		return this.index >= 0 && this.index < searchList().getRowCount();
	}
	
	void select() {
		// Assertions run only when enabled, so callers must check isValid themselves first.
		assert isValid();
		searchList().addRowSelectionInterval(index, index);
	}
	
	private SearchList searchList() {
		return globals.workspace.getNavigationBar().getSearchViews().get(0).getSearchList();
	}
	
	void unselect() {
		assert isValid();
		searchList().removeRowSelectionInterval(index, index);
	}
	
	boolean isSelected() {
		assert isValid();
		return searchList().isRowSelected(index);
	}

	int objectId() {
		assert isValid();
		return searchList().getIdAtIndex(index);
	}
}
