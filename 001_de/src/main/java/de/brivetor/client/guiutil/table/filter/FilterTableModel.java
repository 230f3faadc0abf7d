/*
 * Shows only the source rows accepted by the current table filter. An int list of source row
 * indexes maps each visible row to its source row. Filter changes arrive through applyFilter, and
 * source changes through fireTableChanged, which re-filters and turns the source event into one
 * for the filtered view. Reads, edits and removals convert visible row numbers through that list.
 * A row map stored by rowsReordered is used once, at the next filtering, to keep track of rows
 * that were visible before.
 */
package de.brivetor.client.guiutil.table.filter;

import com.sysalor.event.FilterModelEvent;
import com.sysalor.event.ReorderEvent;
import com.sysalor.filter.TableFilter;
import com.sysalor.table.FilterListModel;
import com.sysalor.table.ListTableMap;
import com.sysalor.table.ListTableModel;
import com.sysalor.utils.IntList;

import de.brivetor.client.guiutil.table.EloTable;

import java.util.AbstractList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * A filter table model.
 * 
 */
public class FilterTableModel<T> extends ListTableMap<T> implements FilterListModel {

	private static final long serialVersionUID = 3256605674515276721L;

	/**
	 * Holds the source row index of each visible row, in ascending source order.
	 */
	private IntList indexes;

	private int[] modInd = null;

	private transient List<T> filteredList = null;

	private transient FilterTableModel<T>.FilterApplier filterApplier = null;

	private FilterHeaderModel headerModel = null;

	/**
	 * A live list view over the visible rows; set writes through to the source row.
	 */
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
			List<T> data = tableModel.getRows();
			int i = indexes.get(index);
			T oldValue = data.get(i);
			data.set(i, element);
			return oldValue;
		}
	}

	private class FilterApplier {
		TableFilter tf = null;

		public void applyFilter() {
			// With no filter, every source row is visible in source order.
			if (tf == null) {
				reIndex();
				return;
			}
			indexes.setSize(0);
			int upto = tableModel.getRowCount();
			if (upto == 0)
				return;

			indexes.setSize(0);
			int c = 0;
			// c - 1 always equals i, so each accepted source row index is appended in ascending
			// order.
			for (int i = 0; i < upto; i++) {
				c++;
				if (tf.filter(tableModel, i)) {
					indexes.addUnSorted(c - 1);
				}
			}
		}

		public void setFilter(TableFilter tf) {
			this.tf = tf;
		}
	}

	/**
	 * Creates a filter table model for a table.
	 * 
	 * @param table     The table whose table model should be decorated.
	 * @param tableModel The table model that should be decorated.
	 */
	public FilterTableModel(EloTable table, ListTableModel<T> tableModel) {
		super(tableModel);
		indexes = new IntList();
		filterApplier = new FilterApplier();
		filteredList = new FilteredList();
		headerModel = new FilterHeaderModel(table.getWorkspace());
		headerModel.attachToTable(table, this);
		// The first run has no filter yet, so every row is mapped.
		filter(true);
	}

	/**
	 * Applies the filter to a table model.
	 * 
	 * @param e The filter model event, containing the filter.
	 */
	@Override
	public void applyFilter(FilterModelEvent e) {
		filterApplier.setFilter(e.getTableFilter());
		filter(true);
	}

	/**
	 * Filters a table model.
	 * 
	 * @param fireEvent <code>True</code> in order to fire an event, <code>false</code> if not.
	 */
	private void filter(boolean fireEvent) {
		int oldCount = indexes.size();
		int ff[] = filterData();
		if (ff != null)
			fireRowsMapped(ff);
		if (fireEvent) {
			int newCount = indexes.size();
			TableModelEvent ev;
			// A changed row count needs a full structure event; otherwise all visible rows are
			// reported as updated.
			if (newCount != oldCount || newCount == 0)
				ev = new TableModelEvent(this);
			else
				ev = new TableModelEvent(this, 0, newCount - 1, -1, TableModelEvent.UPDATE);
			super.fireTableChanged(ev);
		}
	}

	public ListTableModel<T> getTableModel() {
		return tableModel;
	}

	/**
	 * Applies the filter and maps the previously visible rows to their new positions.
	 * 
	 * @return The new positions of the previously visible rows.
	 */

	protected synchronized int[] filterData() {

		// Snapshot of the visible source rows before re-filtering, used to find where each of them
		// now appears.
		int[] prevIndeces = new int[indexes.size()];
		indexes.fill(prevIndeces);
		int oldCount = indexes.size();
		filterApplier.applyFilter();
		int rowSize = tableModel.getRowCount();
		IntList nl = new IntList(oldCount);
		for (int i = 0; i < oldCount; i++) {
			int prevIndex = prevIndeces[i];
			// Stops at the first old index past the end of the source, since that row no longer
			// exists.
			if (prevIndex >= rowSize)
				break;
			// Converts the old source index through the map stored by rowsReordered; the map is
			// cleared below, so it is used for one filtering only.
			if (modInd != null)
				prevIndex = modInd[prevIndex];
			// The position in the new visible list, e.g. old indexes [2, 5] with new indexes [0,
			// 2, 7] give 1 for row 2.
			int newIndex = indexes.indexOf(prevIndex);
			nl.addUnSorted(newIndex);
		}
		modInd = null;
		return nl.toArray();
	}

	@Override
	public void fireTableChanged(TableModelEvent e) {
		// While indexes is still null (before the constructor assigns it), events pass through
		// unchanged.
		if (indexes != null) {
			int oldcount = getRowCount();
			filter(false);
			int newcount = getRowCount();
			// The expected new count is the old count plus the inserted rows, e.g. 10 rows plus
			// inserted rows 3 to 4 gives 12. Any other count means the filter hid or showed rows,
			// so a full-table event is fired instead.
			int added = e.getType() == TableModelEvent.INSERT ? e.getLastRow() - e.getFirstRow() + 1 : 0;
			if (oldcount + added != newcount)
				e = new TableModelEvent(this);
			else if (e.getType() == TableModelEvent.UPDATE && e.getFirstRow() >= 0
					&& e.getLastRow() != Integer.MAX_VALUE) {
				e = com.sysalor.table.FilterTableModel.mapUpdate(this, indexes, e);
				// A null result from the update mapping fires no event.
				if (e == null)
					return;
			}
		}
		super.fireTableChanged(e);
	}

	public int[] getFilteredIndexes() {
		return indexes.toArray();
	}

	@Override
	public int getRowCount() {
		return indexes.size();
	}

	public List<T> getRows() {
		return filteredList;
	}

	public TableFilter getTableFilter() {
		return filterApplier.tf;
	}

	@Override
	public Object getValueAt(int row, int column) {
		return tableModel.getValueAt(indexes.get(row), column);
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if (rowIndex >= indexes.size())
			return false;
		return tableModel.isCellEditable(indexes.get(rowIndex), columnIndex);
	}

	private void reIndex() {
		int len = tableModel.getRowCount();
		indexes.setSize(0);
		for (int i = 0; i < len; i++)
			indexes.addUnSorted(i);
	}

	public void removeRow(int row) {
		tableModel.removeRow(indexes.get(row));
	}

	@Override
	public void removeRows(int[] deletedRows) {
		// Overwrites the caller's array in place with source row indexes before removing.
		for (int i = 0; i < deletedRows.length; i++) {
			deletedRows[i] = indexes.get(deletedRows[i]);
		}
		tableModel.removeRows(deletedRows);
	}

	@Override
	public void rowsReordered(ReorderEvent e) {
		modInd = e.getRowMap();
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		tableModel.setValueAt(aValue, indexes.get(rowIndex), columnIndex);
	}

	public TableModel getUnfilteredTableModel() {
		return getModel();
	}
	/**
	 * Retrieves the filter header.
	 * 
	 * @return A filter header.
	 */

	public FilterHeaderModel getHeaderModel() {
		return headerModel;
	}

}
