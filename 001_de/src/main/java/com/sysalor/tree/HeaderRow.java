package com.sysalor.tree;

import com.sysalor.utils.IntList;

import java.util.AbstractList;
import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * The {@code TreeTableModel} is used to display a list of row objects in a
 * grouped way. a {@code HeaderRow} is used to display the start of a group.
 */
public class HeaderRow extends AggregateRow {
    
    private static final long serialVersionUID = -8837423507545588022L;

    /**
     * A list of the children of this {@code HeaderRow}.
     */
    private transient List<TreeTableRow> nodeChildren;
    
    /**
     * Maps each sorted position to a child index in the node's children; the order of entries is
     * the order they were inserted.
     */
    private IntList indexes = new IntList();
    
    private class NodeList extends AbstractList<TreeTableRow> {

        @Override
        public int size() {
            return indexes.size();
        }

        @Override
        public TreeTableRow get(int index) {
            int i = indexes.get(index);
            return groupGet(i);
        }
        
        /**
         * The child is always appended to the node, and only its index is placed at the requested
         * sorted position, so the node order and the sorted order can differ.
         */
        @Override
        public void add(int index, TreeTableRow o) {
            // append the child and record its child index at the sorted position
            HeaderRow.this.add(o);
            int i = getChildCount() - 1;
            indexes.add(index, i);
        }
        
        @Override
        public TreeTableRow set(int index, TreeTableRow o) {
            // Replaces the child in the node's children in place; the index mapping stays the
            // same.
            int i = indexes.get(index);
            return (TreeTableRow)groupSet(i, o);
        }
    }

    /**
     * Constructs a {@code HeaderRow} with the row object and the location,
     * where the row was added to the data within the {@code TreeTableModel}.
     * 
     * @param o
     *            the row object
     * @param modelIndex
     *            the location, where the row was added to the data within the
     *            model
     */
    public HeaderRow(Object o, int modelIndex) {
        super(o, modelIndex);
        nodeChildren = new NodeList();
    }

    /**
     * Returns a list of the {@code TreeTableRow} children in the order in
     * which they were inserted through this list, excluding their descendants.
     * 
     * @return a list of the children of this {@code Row}
     */
    List<TreeTableRow> getSortedChildren() {
        if (nodeChildren == null) {
            nodeChildren = new NodeList();
        }
        return nodeChildren;
    }
    
    private TreeTableRow groupGet(int index) {
        return (TreeTableRow)children.get(index);
    }
    
    private Object groupSet(int index, Object o) {
        return children.set(index, (TreeNode)o);
    }
    
    @Override
    public boolean isFooter() {
        return false;
    }

    @Override
    public boolean isHeader() {
        return true;
    }
    
    @Override
    public void remove(int childIndex) {
        // Drops the mapping for the removed child. Child indices above it are shifted down by one.
        for (int i = 0; i < indexes.size(); i++) {
            if (indexes.get(i) == childIndex) {
                indexes.removeElement(i);
                break;
            }
        }
        for (int i = 0; i < indexes.size(); i++) {
            int v = indexes.get(i);
            if (v > childIndex) {
                indexes.removeElement(i);
                indexes.add(i, v - 1);
            }
        }
        super.remove(childIndex);
    }
}
