/*
 * Adapts a list of row objects of type T to a Swing table model. Subclasses turn one object into
 * cell values through getValueAt(T, int) and write edits back through setValueAt(T, Object, int),
 * while this class owns the row list and the column names. Each mutator changes the list first and
 * then fires the matching table event, so listeners see the new rows when they are notified.
 * Column names must be set, by the constructor or by setColumns, before the column count is read.
 */
package com.sysalor.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public abstract class ObjectTableModel<T> extends AbstractTableModel implements
		ListTableModel<T> {

	private static final long serialVersionUID = 4369174939779445122L;

	protected ArrayList<T> rows;
	protected String[] columns;

	public ObjectTableModel(String[] columns) {
		super();
		rows = new ArrayList<T>();
		this.columns = null;

		setColumns(columns);
	}

	public ObjectTableModel() {
		super();
		rows = new ArrayList<T>();
		// Leaves columns null, so setColumns must run before getColumnCount or getColumnName is
		// called.
		this.columns = null;
	}

	@Override
	public void addRow(T o) {
		rows.add(o);
		final int i = rows.size() - 1;
		fireTableRowsInserted(i, i);
	}

	@Override
	public void addRows(List<T> addedRows) {
		final int prevsize = rows.size();
		final int len = addedRows.size();
		for (int i = 0; i < len; i++) {
			rows.add(addedRows.get(i));
		}

		// One event covers the whole appended block: adding 3 rows to 5 existing rows fires
		// inserted for 5..7.
		fireTableRowsInserted(prevsize, rows.size() - 1);
	}

	public void setRows(List<T> addedRows) {
		final int len = addedRows.size();
		rows.clear();
		for (int i = 0; i < len; i++) {
			rows.add(addedRows.get(i));
		}

		fireTableDataChanged();
	}

	public void insertRow(int index, T row) {
		rows.add(index, row);
		fireTableRowsInserted(index, index);
	}

	@Override
	public void clear() {
		final int prevsize = rows.size();
		rows.clear();
		if (prevsize > 0) {
			fireTableRowsDeleted(0, prevsize - 1);
		}
		fireTableDataChanged();
	}

	@Override
	public Object getCellValue(T o, int index) {
		return getValueAt(o, index);
	}

	@Override
	public Class<?> getColumnClass(int c) {
		// The column type comes from the value in row 0. With no rows, or a null value there, it
		// falls back to the superclass default.
		final Object o = getRowCount() > 0 ? getValueAt(0, c) : null;
		return o == null ? super.getColumnClass(c) : o.getClass();
	}

	@Override
	public int getColumnCount() {
		return columns.length;
	}

	@Override
	public String getColumnName(int column) {
		// An index past the name array yields an empty header instead of an exception.
		if (column >= columns.length) {
			return "";
		}
		return columns[column];
	}

	public String[] getColumns() {
		return columns.clone();
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public List<T> getRows() {
		return rows;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		final T o = rows.get(rowIndex);
		return getValueAt(o, columnIndex);
	}

	public abstract Object getValueAt(T o, int columnIndex);

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return true;
	}

	@Override
	public void removeRow(int row) {
		rows.remove(row);

		fireTableRowsDeleted(row, row);
	}

	@Override
	public void removeRows(int[] deletedRows) {
		final int len = deletedRows.length;
		if (len == 0) {
			return;
		}

		// deletedRows must be sorted ascending. Removing from the highest index down keeps the
		// lower indices valid, and the first and last entries bound the range that is reported.
		final int min = deletedRows[0];
		final int max = deletedRows[len - 1];

		for (int i = len; i-- > 0;) {
			rows.remove(deletedRows[i]);
		}

		fireTableRowsDeleted(min, max);
	}

	public void setColumns(String[] columns) {
		setColumns(columns, true);
	}

	public void setColumns(String[] columns, boolean fireStructureChanged) {
		this.columns = columns;

		if (fireStructureChanged) {
			fireTableStructureChanged();
		}
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		final T row = rows.get(rowIndex);

		setValueAt(row, aValue, columnIndex);
		// The event names only the edited cell, giving both its row and its column.
		fireTableChanged(new TableModelEvent(this, rowIndex, rowIndex,
				columnIndex));
	}

	public abstract void setValueAt(T o, Object aValue, int columnIndex);

}
