/*
 * Shows the row numbers of another JTable in a one-column table of its own. setTable registers a
 * property listener on that table and mirrors its row height and selection model. The inner model
 * listens to the table's model and fires a data change on every event, so getRowCount reads the
 * table's row count again. A later swap of the table's model, row height or selection model
 * reaches tablePropertyChanged, which copies the new value.
 */
package com.sysalor.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Row header of a table: one column with the row numbers (starting at 1), as many rows and as
 * high as the table it is set to, sharing its row selection.
 */
public class JTableRowHeader extends JTable {

	private static final long serialVersionUID = 3066346811134815262L;

	private JTable table;

	private final RowNumberModel rowNumbers = new RowNumberModel();

	/**
	 * Kept in a field so the same listener object can be removed when the table changes.
	 */
	private final PropertyChangeListener tableListener = this::tablePropertyChanged;

	private class RowNumberModel extends AbstractTableModel implements TableModelListener {
		private static final long serialVersionUID = 1L;
		private TableModel source;

		void setSource(TableModel newSource) {
			if (source != null) {
				source.removeTableModelListener(this);
			}
			source = newSource;
			if (source != null) {
				source.addTableModelListener(this);
			}
			fireTableDataChanged();
		}

		@Override
		public int getRowCount() {
			// Counts the table's view rows, not the source model's, so a sorted or filtered table
			// gets matching numbers.
			return table != null ? table.getRowCount() : 0;
		}

		@Override
		public int getColumnCount() {
			return 1;
		}

		@Override
		public String getColumnName(int column) {
			return "";
		}

		@Override
		public Object getValueAt(int row, int column) {
			return Integer.valueOf(row + 1);
		}

		@Override
		public void tableChanged(TableModelEvent e) {
			fireTableDataChanged();
		}
	}

	public JTableRowHeader(TableColumnModel columnModel) {
		super(null, columnModel);
		// Without this, setModel below would rebuild the columns from the model and replace the
		// 40-pixel column.
		setAutoCreateColumnsFromModel(false);
		TableColumn column = new TableColumn(0, 40);
		addColumn(column);
		setModel(rowNumbers);
		// Keeps keyboard focus on the table; clicks still select rows through the shared selection
		// model.
		setFocusable(false);
		setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	}

	/**
	 * Attaches the header to a table (or detaches it with null).
	 */
	public void setTable(JTable newTable) {
		if (table != null) {
			table.removePropertyChangeListener(tableListener);
		}
		table = newTable;
		if (table != null) {
			table.addPropertyChangeListener(tableListener);
			setRowHeight(table.getRowHeight());
			setSelectionModel(table.getSelectionModel());
			rowNumbers.setSource(table.getModel());
		} else {
			rowNumbers.setSource(null);
		}
	}

	private void tablePropertyChanged(PropertyChangeEvent e) {
		switch (e.getPropertyName()) {
			case "model" -> rowNumbers.setSource(table.getModel());
			case "rowHeight" -> setRowHeight(table.getRowHeight());
			case "selectionModel" -> setSelectionModel(table.getSelectionModel());
			default -> {
			}
		}
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
