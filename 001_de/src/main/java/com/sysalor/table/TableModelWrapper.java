/*
 * Presents any TableModel as a ListTableModel. Row count, values, edits and column information are
 * delegated to the wrapped model, and its change events are re-fired as this model's own. Each row
 * is represented by a WrapperObject holding its row index, and getCellValue takes such an object
 * and reads that row. setModel moves the listener from the old model to the new one, rebuilds the
 * wrapper list and fires a structure change.
 */
package com.sysalor.table;

import com.sysalor.event.ReorderEvent;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

class TableModelWrapper<T> extends AbstractTableModel implements ListTableModel<T>, TableModelListener {

    /**
     * Row handle that holds a row index into the wrapped model.
     */
    public class WrapperObject {
        protected int index;

        public WrapperObject(final int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    private static final long serialVersionUID = -8830260496205922421L;

    protected TableModel tableModel;

    /**
     * Holds one WrapperObject per row, with indices 0 to rowCount-1 in order. Only setModel
     * rebuilds it; later model events leave it unchanged.
     */
    private List<WrapperObject> wrapperList = null;

    public TableModelWrapper(final TableModel tableModel) {
        wrapperList = new ArrayList<WrapperObject>();
        setModel(tableModel);
    }

    @Override
    public void addRow(final T row) {
    }

    @Override
    public void addRows(final List<T> addedRows) {
    }

    @Override
    public void clear() {
    }

    @Override
    public Object getCellValue(final Object o, final int index) {
        // The object must be a WrapperObject, otherwise a ClassCastException is thrown; index is
        // the column.
        final WrapperObject wo = (WrapperObject)o;
        return getValueAt(wo.index, index);
    }

    @Override
    public Class<?> getColumnClass(final int c) {
        return tableModel.getColumnClass(c);
    }

    @Override
    public int getColumnCount() {
        return tableModel.getColumnCount();
    }

    @Override
    public String getColumnName(final int columnIndex) {
        return tableModel.getColumnName(columnIndex);
    }

    public TableModel getModel() {
        return tableModel;
    }

    @Override
    public int getRowCount() {
        return tableModel.getRowCount();
    }

    @Override
    public List<T> getRows() {
        return null;
    }

    @Override
    public Object getValueAt(final int row, final int column) {
        return tableModel.getValueAt(row, column);
    }

    @Override
    public boolean isCellEditable(final int rowIndex, final int columnIndex) {
        return tableModel.isCellEditable(rowIndex, columnIndex);

    }

    private void prepareList() {
        wrapperList.clear();
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            wrapperList.add(new WrapperObject(i));
        }
    }

    @Override
    public void removeRow(final int row) {
    }

    @Override
    public void removeRows(final int[] deletedRows) {
    }

    public void rowsReordered(final ReorderEvent e) {
    }

    public void setModel(final TableModel newModel) {
        // Setting the same model again returns at once, so no second listener is added and no
        // event fires.
        if (tableModel == newModel) {
            return;
        }

        if (tableModel != null) {
            tableModel.removeTableModelListener(this);
        }
        // A null model is rejected by a NullPointerException from this call, before any state
        // changes.
        newModel.addTableModelListener(this);

        tableModel = newModel;
        prepareList();
        // The structure change tells listeners such as a JTable that the columns may have changed.
        fireTableStructureChanged();

    }

    @Override
    public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {
        tableModel.setValueAt(aValue, rowIndex, columnIndex);
    }

    @Override
    public void tableChanged(final TableModelEvent e) {
        // The event object is passed on as it is, so its source stays the wrapped model.
        fireTableChanged(e);
    }
}
