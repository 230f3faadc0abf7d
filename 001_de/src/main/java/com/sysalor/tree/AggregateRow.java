/*
 * A tree table row that caches one aggregate value per column in a lazily grown array. The getter
 * and setter both grow the array to fit the column first, so any non-negative column index is
 * accepted.
 */
package com.sysalor.tree;

public abstract class AggregateRow extends TreeTableRow {
    
    private static final long serialVersionUID = 7903706591651632604L;
    
    protected Object[] aggregateValues = null;

    public AggregateRow(Object o, int modelIndex) {
        super(o, modelIndex);
    }
    
    /**
     * The first allocation makes at least five slots. Later it grows to exactly newSize, e.g.
     * column 7 on a 5-slot array gives 8 slots with the old values copied over.
     */
    private void ensureCapacity(int newSize) {
        if (aggregateValues == null) {
            int size = Math.max(newSize, 5);
            aggregateValues = new Object[size];
        } else if (newSize > aggregateValues.length) {
            Object[] newAggr = new Object[newSize];
            System.arraycopy(aggregateValues, 0, newAggr, 0, aggregateValues.length);
            aggregateValues = newAggr;
        }
    }
    
    /**
     * rowIndex is unused here, and a column never set returns null.
     */
    public Object getAggregateValue(int rowIndex, int columnIndex) {
        ensureCapacity(columnIndex + 1);
        return aggregateValues[columnIndex];
    }

    @Override
    public boolean isAggregate() {
        return true;
    }
    
    public void setAggregateValue(Object value, int rowIndex, int columnIndex) {
        ensureCapacity(columnIndex + 1);
        aggregateValues[columnIndex] = value;
    }
}
