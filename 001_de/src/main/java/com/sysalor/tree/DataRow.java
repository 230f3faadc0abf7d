/*
 * A plain data row of the tree table. It reports itself as neither aggregate, header nor footer,
 * and holds no aggregate values.
 */
package com.sysalor.tree;

public class DataRow extends TreeTableRow {
    
    private static final long serialVersionUID = -2722352463172999456L;
    
    public DataRow(Object o, int modelIndex) {
        super(o, modelIndex);
    }

    @Override
    public boolean isAggregate() {
        return false;
    }
    
    @Override
    public boolean isFooter() {
        return false;
    }

    @Override
    public boolean isHeader() {
        return false;
    }
}
