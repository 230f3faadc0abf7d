package com.sysalor.filter;

import com.sysalor.table.ListTableModel;

import javax.swing.table.TableModel;

/**
 * Passes a row when any of its child filters passes. An empty array rejects every row.
 */
public class OrTableFilter extends TableFilter {
	protected TableFilter[] tableFilters;

	public OrTableFilter(TableFilter[] tableFilters) {
		// It has no filter of its own; the decision comes only from the children.
		super(null);
		this.tableFilters = tableFilters;
	}

	public OrTableFilter(TableFilter filter1, TableFilter filter2) {
		this(new TableFilter[] { filter1, filter2 });
	}

	/**
	 * @param model the table model
	 * @param row   the row object in the table model
	 * @return <code>true</code> if the row is passed
	 */
	@Override
	public <T> boolean filter(ListTableModel<T> model, T row) {
		// Stops at the first child that accepts, so later children are not evaluated for that row.
		int len = tableFilters.length;
		for (int i = 0; i < len; i++) {
			if (tableFilters[i].filter(model, row)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return tableFilters
	 */
	public TableFilter[] getTableFilters() {
		return tableFilters;
	}

	/**
	 * Sets column property for each table filter.
	 * 
	 * @see TableFilter#setColumn(int)
	 */
	@Override
	public void setColumn(int column) {
		super.setColumn(column);
		// Children must share the column, otherwise each would test a different cell.
		for (int i = 0; i < tableFilters.length; i++) {
			tableFilters[i].setColumn(column);
		}
	}

	/**
	 * @see TableFilter#filter(TableModel,int)
	 */
	@Override
	public boolean filter(TableModel model, int rowIndex) {
		int len = tableFilters.length;
		for (int i = 0; i < len; i++) {
			if (tableFilters[i].filter(model, rowIndex)) {
				return true;
			}
		}
		return false;
	}
}
