/*
 * An aggregate row that reports itself as a footer, not a header. Its footerIndex is set only in
 * the constructor and is never changed by this class.
 */
package com.sysalor.tree;

public class FooterRow extends AggregateRow {
    
    private static final long serialVersionUID = 3294383853524776674L;
    
    protected int footerIndex;
    
    public FooterRow(Object o, int modelIndex, int footerIndex) {
        super(o, modelIndex);
        this.footerIndex = footerIndex;
    }

    public int getFooterIndex() {
        return footerIndex;
    }

    @Override
    public boolean isFooter() {
        return true;
    }
    
    @Override
    public boolean isHeader() {
        return false;
    }
}
