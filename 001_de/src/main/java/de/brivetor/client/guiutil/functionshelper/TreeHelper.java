package de.brivetor.client.guiutil.functionshelper;

import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.guiutil.SordComparator;
import de.brivetor.ix.client.Sord;

import java.awt.Rectangle;
import java.util.Comparator;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class TreeHelper {
  private static final org.apache.commons.logging.Log log = org.apache.commons.logging.LogFactory.getLog( TreeHelper.class );
  static FindTreeSortedPosition treeSorter = new FindTreeSortedPosition();
  static FindSordPosition sordSorter = new FindSordPosition();
  static SordComparator sordComp = new SordComparator();
  
  /**
   * Insert a DefaultMutableTreeNode into a parent DefaultMutableTreeNode 
   * @param parent object, where the new node is added
   * @param newChild object, which is inserted
   * @param comparator defines the sorting order af the items
   * @return the position in the list, where the new child is added.
   */
  public static int insertChildSorted(DefaultMutableTreeNode parent, DefaultMutableTreeNode newChild, Comparator<DefaultMutableTreeNode> comparator) {
    log.debug("called");
    treeSorter.setParent(parent);
    int insertAtPos = treeSorter.getInsertIndex(newChild, comparator);
    parent.insert(newChild, insertAtPos);
    if (parent instanceof ETreeNode) {
      Sord sord = ((ETreeNode)parent).getSord();
      if (sord != null) {
        sord.setChildCount(sord.getChildCount()+1);
      }
    }
    return insertAtPos;
  }
  
  public static Sord[] insertChildSorted(Sord[] list, Sord newChild, int sordOrder) {
    log.debug("sordOrder=" + sordOrder);
    int insertAt;
    sordSorter.setList(list);
    insertAt = list.length;
    // sort order 1000 appends the new child at the end
    if (sordOrder != 1000) {
      sordComp.setSortOrder(sordOrder);
      insertAt = sordSorter.getInsertIndex(newChild, sordComp);
    }
    
    Sord[] newList = new Sord[list.length+1];
    int i;
    // fill new list
    for (i=0; i < newList.length; i++) {
      if (i == insertAt) {
        newList[i] = newChild;
      } else if (i < insertAt) {
        newList[i] = list[i];
      } else {
        newList[i] = list[i-1];
      }
    }
    
    return newList;
  }
  
  /**
   * Gets the row in the tree for the defined point.
   * Takes the closest row and checks, if the point lies within its bounds.
   * If not, the row is -1.
   * @param tree the tree to search in
   * @param xPos x coordinate of the point
   * @param yPos y coordinate of the point
   * @return the row at the point or -1
   */
  public static int getRowForLocation(JTree tree, int xPos, int yPos) {
    log.debug("xPos=" + xPos + ", yPos=" + yPos);
    int rowToSelect = tree.getClosestRowForLocation(xPos, yPos);
    if (rowToSelect == -1) {
      return -1;
    }
    
    Rectangle bounds = tree.getRowBounds(rowToSelect);
    if (bounds == null) {
      return -1;
    }
    
    if (bounds.y <= yPos && bounds.y + bounds.height >= yPos && bounds.x < xPos) {
      return rowToSelect;
    } else {
      return -1;
    }
  }  
}
