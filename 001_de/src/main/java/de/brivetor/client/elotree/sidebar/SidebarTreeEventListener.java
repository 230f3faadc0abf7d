/*
 * Reacts to sidebar tree events. On each selection change it clears the tree's selection info,
 * refreshes the enabled functions for the sidebar menu, and records the first selected id in a
 * static field shared by all instances. The expansion and parent-tree callbacks only log, and
 * updateViewer does nothing. History saving and preview reactivation are both off.
 * setTreeAndManager must run before the first selection event, because valueChanged uses the tree
 * and function manager it sets.
 */
package de.brivetor.client.elotree.sidebar;

import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeEventListener;
import de.brivetor.client.function.FunctionManager;
import de.brivetor.client.function.basic.SidebarFunctionManager;
import de.brivetor.client.maindialog.ProcessMenu;
import de.brivetor.client.maindialog.Workspace;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SidebarTreeEventListener implements ETreeEventListener {

  private static Log log = LogFactory.getLog(SidebarTreeEventListener.class);
  private ETree tree;
  private SidebarFunctionManager functionManager;
  private ProcessMenu processMenu;
  /**
   * Guarded by the class lock in valueChanged and getLastSelectedObjId so other threads read a
   * consistent value; it is -1 until something is selected.
   */
  private static int lastSelObjId = -1;

  public void setTreeAndManager(ETree tree,
      SidebarFunctionManager functionManager, ProcessMenu processMenu) {
    this.tree = tree;
    this.functionManager = functionManager;
    this.processMenu = processMenu;
  }

  /**
   * There is no parent workspace here; callers get null.
   */
  public Workspace getParentWorkspace() {
    log.debug("called");
    return null;
  }

  public void setParentTree(ETree parentTree) {
    log.debug("called");
  }

  public void updateViewer(ViewerSelectionUpdate mode) {
    return;
  }

  public void treeCollapsed(TreeExpansionEvent evt) {
    log.debug("called");
  }

  public void treeExpanded(TreeExpansionEvent evt) {
    log.debug("called");
  }

  /**
   * clears the selection info, updates the enabled functions and remembers
   * the first selected object id
   * 
   * @param evt the selection event
   */
  @Override
  public void valueChanged(TreeSelectionEvent evt) {
    tree.clearSelectionInfo();
    functionManager.enableFunctions(processMenu, null);
    
    // An empty or null selection leaves lastSelObjId at its previous value.
    int[] selIds = tree.getSelectedIds();
    if(selIds != null && selIds.length > 0) {
        synchronized (SidebarTreeEventListener.class) {
            lastSelObjId = selIds[0];
            
        }
    }
    
    
  }

  public boolean isSaveHistory() {
    return false;
  }

  public boolean isReactivatePreview() {
    return false;
  }

  public FunctionManager getFunctionManager() {
    return functionManager;
  }

  public static int getLastSelectedObjId() {
      synchronized (SidebarTreeEventListener.class) {
          return lastSelObjId;
      }
      
  }
  
}
