package com.sysalor.filter;

import com.sysalor.table.ListTableModel;

import javax.swing.table.TableModel;

/**
 * TableFilter is a wrapper for a filter that can filter itself over a particular
 * column (or over a whole table if the column is set to {@link #ALL_COLUMNS}). 
 */
public class TableFilter {

	/** Describes a filter that operates on all columns */
	public final static int ALL_COLUMNS = -1;

	/** The filter to use when filtering */
	protected Filter filter;

	/** The column to use */
	protected int column;

	/**
	 * Create a TableFilter that uses the supplied data.
	 * Will filter on all columns.
	 * @param filter the filter that actually does the filtering
	 */
	public TableFilter(Filter filter) {
		this(filter, ALL_COLUMNS);
	}

	/**
	 * Create a TableFilter that uses the supplied data
	 * @param filter the filter that actually does the filtering
	 * @param column the column to filter, or {@link #ALL_COLUMNS} to filter on
	 *               all columns
	 */
	public TableFilter(Filter filter, int column) {
		this.filter = filter;
		this.column = column;
	}

	/**
	 * Filter over a particular row from the supplied table model
	 * @param model the model to look for the row
	 * @param row the row to filter against
	 * @return whether the row should be visible with this filter
	 */
	public <T> boolean filter(ListTableModel<T> model, T row) {
		// With ALL_COLUMNS a row passes when any one column's value is accepted. A model with zero
		// columns hides every row.
		boolean ret = false;
		if (column == ALL_COLUMNS) {
			int columnCount = model.getColumnCount();
			for (int i = 0; i < columnCount; i ++) {
				Object o = model.getCellValue(row, i);
				if (filter.accept(o)) {
					ret = true;
					break;
				}
			}
		} else {
			// The column index goes straight to the model and must be valid for it.
			Object o = model.getCellValue(row, column);
			ret = filter.accept(o);
		}
		return ret;
	}

	public int getColumn() {
		return column;
	}
	
	/** Returns the filter used by this TableFilter */
	public Filter getFilter() {
		return filter;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	/**
	 * Uses a cell value from the supplied model to determine whether or not
	 * the value should be visible in a table
	 * @param model the model to generate values from
	 * @param rowIndex the row to use
	 * @return whether the row should be visible
	 */
	public boolean filter(TableModel model, int rowIndex) {
		// Same rule as the ListTableModel version, but the row is addressed by index in a plain
		// TableModel.
		boolean ret = false;
		if (column == ALL_COLUMNS) {
			int columnCount = model.getColumnCount();
			for (int i = 0; i < columnCount; i ++) {
				Object o = model.getValueAt(rowIndex, i);
				if (filter.accept(o)) {
					ret = true;
					break;
				}
			}
		} else {
			Object o = model.getValueAt(rowIndex, column);
			ret = filter.accept(o);
		}
		return ret;
	}
}
