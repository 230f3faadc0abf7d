/*
 * Wraps a ListTableModel as a FilterTableModel. Its applyFilter override has an empty body, so
 * filter model events do no work here.
 */
package com.sysalor.table.tools;

import com.sysalor.event.FilterModelEvent;
import com.sysalor.table.FilterTableModel;
import com.sysalor.table.ListTableModel;

public class SearchTableModel<T> extends FilterTableModel<T> {

	private static final long serialVersionUID = 5589518887154504900L;

	public SearchTableModel(ListTableModel<T> tableModel) {
		super(tableModel);
	}

	@Override
	public void applyFilter(FilterModelEvent e) {
	}
	
	
}
