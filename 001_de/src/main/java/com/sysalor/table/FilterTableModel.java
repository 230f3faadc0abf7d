package com.sysalor.table;

import com.sysalor.event.FilterModelEvent;
import com.sysalor.event.ReorderEvent;
import com.sysalor.filter.TableFilter;
import com.sysalor.utils.IntList;

import java.util.AbstractList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * Shows the rows of the wrapped model that pass the table filter of the last filter event, in
 * their order; without a filter all rows are shown.
 */
public class FilterTableModel<T> extends ListTableMap<T> implements FilterListModel {

	private static final long serialVersionUID = -1540213398723064582L;

	/** Rows of the wrapped model that pass the filter, ascending. */
	private IntList indexes;

	/** Row map of the last reorder of the wrapped model, applied at the next filtering. */
	private int[] modInd = null;

	private transient List<T> filteredList = null;

	private TableFilter tableFilter = null;

	private class FilteredList extends AbstractList<T> {
		@Override
		public int size() {
			return indexes.size();
		}

		@Override
		public T get(int index) {
			return tableModel.getRows().get(indexes.get(index));
		}

		@Override
		public T set(int index, T element) {
			return tableModel.getRows().set(indexes.get(index), element);
		}
	}

	public FilterTableModel(ListTableModel<T> tableModel) {
		super(tableModel);
		indexes = new IntList();
		filteredList = new FilteredList();
		filter(true);
	}

	@Override
	public void applyFilter(FilterModelEvent e) {
		tableFilter = e.getTableFilter();
		filter(true);
	}

	private void filter(boolean fireEvent) {
		int oldCount = indexes.size();
		int[] mapped = filterData();
		fireRowsMapped(mapped);
		if (fireEvent) {
			TableModelEvent ev;
			if (indexes.size() != oldCount || indexes.size() == 0) {
				ev = new TableModelEvent(this);
			} else {
				ev = new TableModelEvent(this, 0, indexes.size() - 1, TableModelEvent.ALL_COLUMNS,
						TableModelEvent.UPDATE);
			}
			super.fireTableChanged(ev);
		}
	}

	/**
	 * Filters the rows again and returns the new position of each row shown before (-1 for a row
	 * that no longer passes).
	 */
	protected synchronized int[] filterData() {
		int[] prevIndexes = new int[indexes.size()];
		indexes.fill(prevIndexes);
		indexes.setSize(0);
		int rowCount = tableModel.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			if (tableFilter == null || tableFilter.filter(tableModel, i)) {
				indexes.addUnSorted(i);
			}
		}
		IntList mapped = new IntList(prevIndexes.length);
		for (int prevIndex : prevIndexes) {
			if (prevIndex >= rowCount) {
				break;
			}
			if (modInd != null) {
				prevIndex = modInd[prevIndex];
			}
			mapped.addUnSorted(prevIndex < 0 ? -1 : indexes.indexOf(prevIndex));
		}
		modInd = null;
		return mapped.toArray();
	}

	@Override
	public void fireTableChanged(TableModelEvent e) {
		// Called by the constructor of the base class before the indexes exist.
		if (indexes != null) {
			int oldCount = getRowCount();
			filter(false);
			int added = e.getType() == TableModelEvent.INSERT ? e.getLastRow() - e.getFirstRow() + 1 : 0;
			if (oldCount + added != getRowCount()) {
				e = new TableModelEvent(this);
			} else if (e.getType() == TableModelEvent.UPDATE && e.getFirstRow() >= 0
					&& e.getLastRow() != Integer.MAX_VALUE) {
				e = mapUpdate(this, indexes, e);
				if (e == null) {
					return;
				}
			}
		}
		super.fireTableChanged(e);
	}

	/**
	 * Turns an update of rows of the wrapped model into one of the visible rows among them, given
	 * by their wrapped rows in indexes, or null when none of them is visible.
	 */
	public static TableModelEvent mapUpdate(TableModel source, IntList indexes, TableModelEvent e) {
		int first = -1;
		int last = -1;
		for (int i = 0; i < indexes.size(); i++) {
			int row = indexes.get(i);
			if (row >= e.getFirstRow() && row <= e.getLastRow()) {
				if (first < 0) {
					first = i;
				}
				last = i;
			}
		}
		return first < 0 ? null : new TableModelEvent(source, first, last, e.getColumn(), TableModelEvent.UPDATE);
	}

	@Override
	public int getRowCount() {
		return indexes.size();
	}

	@Override
	public List<T> getRows() {
		return filteredList;
	}

	@Override
	public Object getValueAt(int row, int column) {
		return tableModel.getValueAt(indexes.get(row), column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		if (row >= indexes.size()) {
			return false;
		}
		return tableModel.isCellEditable(indexes.get(row), column);
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		tableModel.setValueAt(value, indexes.get(row), column);
	}

	@Override
	public void removeRow(int row) {
		tableModel.removeRow(indexes.get(row));
	}

	@Override
	public void removeRows(int[] deletedRows) {
		int[] modelRows = new int[deletedRows.length];
		for (int i = 0; i < deletedRows.length; i++) {
			modelRows[i] = indexes.get(deletedRows[i]);
		}
		tableModel.removeRows(modelRows);
	}

	@Override
	public void rowsReordered(ReorderEvent e) {
		modInd = e.getRowMap();
	}

	@Override
	public TableModel getUnfilteredTableModel() {
		return getModel();
	}
}
