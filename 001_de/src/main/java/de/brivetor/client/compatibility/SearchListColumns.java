/*
 * A read-only property that lists the header texts of the first search view's result columns, in
 * their current view order, joined with "|". Columns without a header value are skipped.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.searchResult.SearchList;
import de.brivetor.client.searchResult.SearchView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumnModel;

import org.apache.commons.lang3.StringUtils;

class SearchListColumns implements Property<String> {
	private final Globals globals;
	
	SearchListColumns(final Globals globals) {
		this.globals = globals;
	}
	
	@Override
	public String get() {
		final SearchView searchView = globals.workspace.getNavigationBar().getSearchViews().get(0);
		final SearchList searchList = searchView.getSearchList();
		final TableColumnModel columnModel = searchList.getColumnModel();
		return columnHeaders(columnModel);
	}
	
	private String columnHeaders(final TableColumnModel columnModel) {
		final List<String> result = new ArrayList<String>();
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			final Object headerValue = columnModel.getColumn(i).getHeaderValue();
			if (headerValue != null) {
				result.add(headerValue.toString());
			}
		}
		// Example: headers "Name", null and "Date" give "Name|Date". With no columns, the result
		// is an empty string.
		return StringUtils.join(result.iterator(), "|");
	}
	
	@Override
	public void set(final String value) {
		// read only property
	}
}
