/*
 * Wraps a table filter and negates each of its two filter methods, keeping the column the same on
 * both objects.
 */
package com.sysalor.filter;

import com.sysalor.table.ListTableModel;

import javax.swing.table.TableModel;

/**
 * Accepts exactly the rows that the wrapped table filter rejects.
 */
public class NotTableFilter extends TableFilter {

	protected TableFilter tableFilter;

	public NotTableFilter(TableFilter tableFilter) {
		// Starts with the wrapped filter's own filter and column.
		super(tableFilter.getFilter(), tableFilter.getColumn());
		this.tableFilter = tableFilter;
	}

	public TableFilter getTableFilter() {
		return tableFilter;
	}

	@Override
	public <T> boolean filter(final ListTableModel<T> model, final T row) {
		return !tableFilter.filter(model, row);
	}

	@Override
	public boolean filter(TableModel model, int rowIndex) {
		return !tableFilter.filter(model, rowIndex);
	}

	@Override
	public void setColumn(final int column) {
		super.setColumn(column);
		// Passing the column on keeps the negated filter testing the same column this object
		// holds.
		tableFilter.setColumn(column);
	}
}
