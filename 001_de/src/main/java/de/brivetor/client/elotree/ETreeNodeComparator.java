/*
 * Orders Swing tree nodes by the Sord each one carries. The comparison is handed to a
 * SordComparator, whose sort order is set in the constructor and can be changed later.
 */
package de.brivetor.client.elotree;

import de.brivetor.client.guiutil.SordComparator;
import de.brivetor.ix.client.Sord;

import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;

public class ETreeNodeComparator implements Comparator<DefaultMutableTreeNode> {


    private SordComparator sordComparator = new SordComparator();

    public ETreeNodeComparator(int sortOrder) {
        setSortOrder(sortOrder);
    }
    public void setSortOrder(int sortOrder) {
        sordComparator.setSortOrder(sortOrder);
    }
    @Override
    public int compare(DefaultMutableTreeNode
                               o1, DefaultMutableTreeNode
                               o2) {
        // Both nodes must themselves be ETreeNode instances, or the cast throws
        // ClassCastException.
        Sord s1 = ((ETreeNode) o1).getSord();
        Sord s2 = ((ETreeNode) o2).getSord();
        return sordComparator.compare(s1, s2);
    }


}
