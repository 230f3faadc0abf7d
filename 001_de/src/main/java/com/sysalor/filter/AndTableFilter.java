/*
 * Table filter that accepts a row only when every wrapped filter accepts it, for both list-model
 * rows and table-model row indexes.
 */
package com.sysalor.filter;

import com.sysalor.table.ListTableModel;

import javax.swing.table.TableModel;

public class AndTableFilter extends TableFilter {

	protected TableFilter tableFilters[];

	public AndTableFilter ( TableFilter tableFilters[] ) {
		// No filter of its own is given; the decision comes entirely from the wrapped filters.
		super(null);
		this.tableFilters = tableFilters;

	}

	public AndTableFilter ( TableFilter filter1, TableFilter filter2 ) {
		this(new TableFilter[] { filter1, filter2 } );
	}

	/**
	 * Stops at the first filter that rejects the row; an empty array accepts every row.
	 */
	public <T> boolean filter ( final ListTableModel<T> model, final T row ) {
		final int len = tableFilters.length;
		for ( int i = 0; i < len; i++ ) {
			if ( !tableFilters[i].filter(model,row) )
				return false;
		}
		return true;
	}

	public TableFilter[] getTableFilters () {
		return tableFilters;
	}


	/**
	 * Pushes the same column down to each wrapped filter so that all of them test one column.
	 */
	public void setColumn ( final int column ) {
		super.setColumn(column);
		for ( int i = 0; i < tableFilters.length; i++ )
			tableFilters[i].setColumn(column);
	}

	public boolean filter(TableModel model, int rowIndex) {
		final int len = tableFilters.length;
		for ( int i = 0; i < len; i++ ) {
			if ( !tableFilters[i].filter(model,rowIndex) )
				return false;
		}
		return true;
	}
}
