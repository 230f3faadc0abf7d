package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.searchResult.SearchView;

import javax.swing.JTable;

/**
 * Sorts the first search view's result list by one column, always in single sort mode.
 */
class SearchListColumn {
	private final int column;
		
	SearchListColumn(final Int32 column) {
		this.column = (int) column.getValue();
	}
	
	void sort(final Globals globals, final SortOption sortOption) {
		final EloSortTableModel<?> sortModel = sortModel(globals);
		sortModel.setSortMode(EloSortTableModel.SINGLE_SORT);
		if (sortOption.isToggle()) {
			// The toggle path passes the column to sort exactly as given, with 0 as its second
			// argument.
			sortModel.sort(column, 0);
		} else {
			// Otherwise the column is mapped from view order to model order through the JTable
			// before the sort states are built, so a moved column still names the right model
			// column.
			sortModel.setSortStates(sortOption.sortStates(searchList(globals).convertColumnIndexToModel(column)));
		}
	}
	
	private JTable searchList(final Globals globals) {
		final SearchView searchView = globals.workspace.getNavigationBar().getSearchViews().get(0);
		return searchView.getSearchList();
	}
	
	private EloSortTableModel<?> sortModel(final Globals globals) {
		final SearchView searchView = globals.workspace.getNavigationBar().getSearchViews().get(0);
		return searchView.getSearchList().getSortModel();
	}
		
}
