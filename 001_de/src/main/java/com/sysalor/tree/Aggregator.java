/*
 * Base class for computing per-column aggregate values of a TreeTableModel. prepare stores the
 * value that the subclass computes in the given AggregateRow, so later calls read it from there.
 */
package com.sysalor.tree;

public abstract class Aggregator<T> {
    protected TreeTableModel<T> model;
    
    public Aggregator(TreeTableModel<T> model) {
        setModel(model);
    }

    public abstract Object getAggregateValue(int rowIndex, int columnIndex);

    public TreeTableModel<T> getModel() {
        return model;
    }
    
    /**
     * A null result is never stored, so a column whose computed value is null is computed again on
     * every call.
     */
    public Object prepare(AggregateRow row, int rowIndex, int columnIndex) {
        AggregateRow node = row;
        Object value = node.getAggregateValue(rowIndex, columnIndex);
        if (value == null) {
            value = getAggregateValue(rowIndex, columnIndex);
            node.setAggregateValue(value, rowIndex, columnIndex);
        }
        return value;
    }
    
    public void setModel(TreeTableModel<T> model) {
        this.model = model;
    }
}
