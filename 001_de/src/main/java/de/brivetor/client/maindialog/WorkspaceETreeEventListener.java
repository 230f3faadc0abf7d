/*
 * Handles selection changes in a workspace tree. It brackets each change with start and end
 * scripting events and records a tracking point. It then either loads the lead-selected node's
 * object into the workspace view or shows a multiple-selection summary. Previews change only while
 * the navigation view is active. setParentTree must be called before any selection event, because
 * valueChanged reads the selection count from that tree.
 */
package de.brivetor.client.maindialog;

import de.brivetor.client.elotree.ArchiveViewTreeAndTable;
import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeEventListener;
import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.eloview.EView;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.scripting.constants.ScriptEvents;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WorkspaceETreeEventListener  implements ETreeEventListener {
  private static Log log = LogFactory.getLog(WorkspaceETreeEventListener.class);
  
  private Workspace workspace;
  private ETree parentTree;
  private NavigationView navView;
  
  /**
   * 
   * @param workspace the parent workspace
   * @param view the NavigationView 
   */
  public WorkspaceETreeEventListener(Workspace workspace, NavigationView view) {
    this.workspace = workspace;
    navView = view;
  }
  
  @Override
  public void setParentTree(ETree parentTree) {
    this.parentTree = parentTree;    
  }

  @Override
  public void treeCollapsed(TreeExpansionEvent event) {
  }

  @Override
  public void treeExpanded(TreeExpansionEvent event) {
  }

  /**
   * Wird aufgerufen, wenn sich die Selektion im Baum geändert hat.
   */
  @Override
  public void valueChanged(TreeSelectionEvent event) {
    log.debug("called");
    workspace.callScripting(ScriptEvents.SimpleScriptEvent.TreeSelectStart);
    workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.TreeSelection, UserTracking.FctCaller.Workspace);      
    // When the navigation view is inactive, the preview is left alone, but an
    // ArchiveViewTreeAndTable still receives the new object id in treeClick.
    boolean updatePreview = navView.isActive();
    int selCnt = parentTree.getSelectionCount();
    // Zero or one selected node goes through treeClick; with three nodes selected and an active
    // view, the view instead shows the count 3 in multiple-selection mode.
    if (selCnt < 2) {
      treeClick(event, updatePreview);
    } else if ((selCnt > 1) && (updatePreview)) {
      workspace.getView().showMultipleSelection(selCnt, EViewData.ViewMode.MULTIPLE_SELECTION);
    }
    // These steps run after either branch, so the selection info is cleared and the enabled
    // functions are recomputed even when nothing was previewed.
    parentTree.clearSelectionInfo();
    workspace.updateEnabledFunctions();
    workspace.callScripting(ScriptEvents.SimpleScriptEvent.TreeSelectEnd);
  }  

  @Override
  public Workspace getParentWorkspace() {
    return workspace;
  }

  private void treeClick(TreeSelectionEvent event, boolean updatePreview) {
    log.debug("updatePrevew="+updatePreview);
    EView eview = workspace.getView();
    if (elementWasRemovedFromSelection(event)) {
      log.debug("was removed");
    }
    
    // A null event clears the preview instead of resolving a path.
    if (event == null) {
      if (updatePreview)
        eview.clearView();
    } else {
      try {
        workspace.setWaitCursor();
        TreePath path = event.getNewLeadSelectionPath();
        // Returning here still runs the finally block, so the normal cursor is restored.
        if (path == null)
          return;
        // The selected node is expected to be a DefaultMutableTreeNode that wraps an ETreeNode; a
        // failed cast is caught and logged below.
        DefaultMutableTreeNode mutableNode = (DefaultMutableTreeNode) path.getLastPathComponent();
        ETreeNode node = (ETreeNode)mutableNode.getUserObject();
        
        if (navView instanceof ArchiveViewTreeAndTable) {
          ((ArchiveViewTreeAndTable) navView).setId(node.getObjId());
        }
        if (updatePreview)
        {
          int objId = node.getObjId();
          // Object ids of zero or below are not loaded, so the view keeps what it showed before.
          if (objId > 0)
            eview.setObjId(objId);
        }
      } catch (Exception ex) {
        log.warn("Exception while updating the tree selection: ", ex);
      } finally {
        workspace.setNormalCursor();
      }          
    }
  }

  private boolean elementWasRemovedFromSelection(TreeSelectionEvent event) {
    if (event == null) 
      return false;
    // The Swing no-argument form checks only the event's first path; the result here is used just
    // for logging.
    return !event.isAddedPath();
  }
  
  @Override
  public boolean isSaveHistory() {
    return true;
  }

  @Override
  public boolean isReactivatePreview() {
    return true;
  }

  @Override
  public void updateViewer(ViewerSelectionUpdate mode) {
    EView vw = workspace.getView();
    // CLEAR_AND_REFRESH clears the selection before reactivating the view; any other mode does
    // nothing.
    switch(mode) {
      case CLEAR_VIEW:
        vw.clearView();
        break;
      case CLEAR_SELECTION:
        vw.clearSelection();
        break;
      case CLEAR_AND_REFRESH:
        vw.clearSelection();
        vw.reactivateView();
        break;
      default:
        break;
    }
  }
}
