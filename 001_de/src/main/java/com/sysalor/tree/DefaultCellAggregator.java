/*
 * Shows a grouped column's value in aggregate rows and leaves every other column blank.
 */
package com.sysalor.tree;

public class DefaultCellAggregator<T> extends Aggregator<T> {
    private static final String EMPTY_STR = "";
    
    public DefaultCellAggregator(TreeTableModel<T> model) {
        super(model);
    }
    
    @Override
    public Object getAggregateValue(int rowIndex, int columnIndex) {
        TreeTableRow node = model.getTreeRow(rowIndex);
        // Footer rows always get an empty string.
        if (node.isFooter()) {
            return EMPTY_STR;
        }
        
        // Checks only the first min(level, comparator count) grouping levels. For example, a
        // level-2 row with three comparators checks comparators 0 and 1, and it shows the model
        // value if either groups by this column.
        int level = node.getLevel();
        int upto = Math.min(level, model.getRowComparatorSize());
        for (int i = 0; i < upto; i++) {
            TreeTableComparator<?> c = model.getRowComparator(i);
            if (c.isGroupedByColumn(columnIndex)) {
                return model.getModel().getValueAt(node.getModelIndex(), columnIndex);
            }
        }
        return EMPTY_STR;
    }
}
