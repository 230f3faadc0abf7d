package com.sysalor.table;

import com.sysalor.event.ReorderEvent;
import com.sysalor.event.ReorderListener;

import java.util.List;

import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Decorator of a {@link ListTableModel}, such as a sorted or filtered view of it. Every call is
 * passed to the wrapped model; subclasses map the row indexes. Changes of the wrapped model are
 * passed on to the listeners of this model, and a reorder of the wrapped model's rows reaches
 * {@link #rowsReordered(ReorderEvent)}.
 */
public abstract class ListTableMap<T> extends AbstractTableModel implements ListTableModel<T>, TableModelListener,
		ReorderModel, ReorderListener {

	private static final long serialVersionUID = -2469181302367811467L;

	protected ListTableModel<T> tableModel;

	private final EventListenerList reorderListeners = new EventListenerList();

	public ListTableMap(ListTableModel<T> model) {
		setModel(model);
	}

	/**
	 * Returns the model wrapped directly by this one.
	 */
	public ListTableModel<T> getModel() {
		return tableModel;
	}

	/**
	 * Returns the innermost model, below all nested decorators.
	 */
	public TableModel getInnerModel() {
		TableModel model = tableModel;
		while (model instanceof ListTableMap) {
			model = ((ListTableMap<?>) model).getModel();
		}
		return model;
	}

	public void setModel(ListTableModel<T> model) {
		if (tableModel != null) {
			tableModel.removeTableModelListener(this);
			if (tableModel instanceof ReorderModel) {
				((ReorderModel) tableModel).removeReorderListener(this);
			}
		}
		tableModel = model;
		model.addTableModelListener(this);
		if (model instanceof ReorderModel) {
			((ReorderModel) model).addReorderListener(this);
		}
		fireTableStructureChanged();
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType()));
	}

	@Override
	public void rowsReordered(ReorderEvent e) {
	}

	@Override
	public void addReorderListener(ReorderListener l) {
		reorderListeners.add(ReorderListener.class, l);
	}

	@Override
	public void removeReorderListener(ReorderListener l) {
		reorderListeners.remove(ReorderListener.class, l);
	}

	/**
	 * Tells the reorder listeners the new position of each row that was shown before (-1 for a
	 * row that is gone).
	 */
	@Override
	public void fireRowsMapped(int[] mapped) {
		fireRowsReordered(new ReorderEvent(this, mapped));
	}

	@Override
	public void fireRowsReordered(ReorderEvent evt) {
		Object[] listeners = reorderListeners.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ReorderListener.class) {
				((ReorderListener) listeners[i + 1]).rowsReordered(evt);
			}
		}
	}

	@Override
	public void addRow(T row) {
		tableModel.addRow(row);
	}

	@Override
	public void addRows(List<T> addedRows) {
		tableModel.addRows(addedRows);
	}

	@Override
	public void clear() {
		tableModel.clear();
	}

	@Override
	public Object getCellValue(T o, int index) {
		return tableModel.getCellValue(o, index);
	}

	@Override
	public List<T> getRows() {
		return tableModel.getRows();
	}

	@Override
	public void removeRow(int row) {
		tableModel.removeRow(row);
	}

	@Override
	public void removeRows(int[] deletedRows) {
		tableModel.removeRows(deletedRows);
	}

	@Override
	public int getRowCount() {
		return tableModel.getRowCount();
	}

	@Override
	public int getColumnCount() {
		return tableModel.getColumnCount();
	}

	@Override
	public String getColumnName(int column) {
		return tableModel.getColumnName(column);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return tableModel.getColumnClass(column);
	}

	@Override
	public Object getValueAt(int row, int column) {
		return tableModel.getValueAt(row, column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return tableModel.isCellEditable(row, column);
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		tableModel.setValueAt(value, row, column);
	}
}
