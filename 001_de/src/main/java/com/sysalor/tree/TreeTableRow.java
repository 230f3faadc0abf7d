/*
 * Base tree node for table rows: a DefaultMutableTreeNode allowing children, holding a model row
 * index, whose subclasses report aggregate, header or footer.
 */
package com.sysalor.tree;

import javax.swing.tree.DefaultMutableTreeNode;

public abstract class TreeTableRow extends DefaultMutableTreeNode
{

    private static final long serialVersionUID = 450879183069308259L;
    protected int modelIndex;

    public TreeTableRow(Object o, int modelIndex)
    {
        super(o, true);
        this.modelIndex = modelIndex;

    }

    public int getModelIndex()
    {
        return modelIndex;
    }

    public abstract boolean isAggregate();

    public abstract boolean isFooter();

    public abstract boolean isHeader();

}
