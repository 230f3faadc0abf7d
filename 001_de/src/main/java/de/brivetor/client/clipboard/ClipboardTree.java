/*
 * Displays the clipboard as a tree whose direct root children are the clipboard entries, building
 * on ETree. Selection queries read the Swing selection paths, and getSelectionInfo caches its
 * result until removeSelection or a view refresh resets it. Removals change the root's children
 * and then notify the model with nodeStructureChanged. A clipboard refresh records the current
 * selection, drops cached edit info for each entry, fetches their sords, passes the id list to
 * prepare and then restores the selection through gotoPath. A nested mouse adapter handles single
 * and double left clicks.
 */
package de.brivetor.client.clipboard;

import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeEventListener;
import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.elotree.ETreePathIds;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusMsgHelper;
import de.brivetor.client.guiutil.functionshelper.TreeHelper;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.ix.client.ArcPath;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.Arrays;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ClipboardTree extends ETree {

  private static final long serialVersionUID = -5917582128642428222L;
  private static final Log log = LogFactory.getLog(ClipboardTree.class);
  private static final Log timelog = LogFactory.getLog("time."+ClipboardTree.class.getCanonicalName()); //$NON-NLS-1$

  /**
   * Kept alongside the inherited workspace and used for navigation history, the main view and
   * refreshing the clipboard.
   */
  private Workspace parentWorkspace;

  public ClipboardTree(Workspace workspace,
      ETreeEventListener callback) {
    super(workspace, callback, 4, false);
    this.parentWorkspace = workspace;
    setDragEnabled(true);

  }

  @Override
  protected SelectionInfo createSelectionInfo() {
    return new SelectionInfo(SelectionInfo.ViewType.ClipboardView, this);
  }

  /**
   * <p>
   * gets array of selected objId's and parentIds (SelectedId)
   * </p>
   * 
   * @return selected ids with their parent ids
   */
  @Override
  public SelectedId[] getSelectedIdsAndParents() {
    // Starts as an empty array, so a call with no selection returns an empty array, never null.
    SelectedId[] result = new SelectedId[0];
    DefaultMutableTreeNode mutableNode = null;
    ETreeNode node = null;
    TreePath[] selPaths = getSelectionPaths();
    if (selPaths != null) {
      // create SelectedId array with parents/ObjIds
      int selCount = selPaths.length;
      if (selCount > 0) {
        result = new SelectedId[selCount];
        for (int i = 0; i <= selCount - 1; i++) {
          mutableNode = (DefaultMutableTreeNode) selPaths[i].getLastPathComponent();
          node = (ETreeNode) mutableNode.getUserObject();
          result[i] = new SelectedId();
          result[i].setId(node.getObjId());
          // Example: a selected root-level entry 120 gets its parent id from its sord, while a
          // node 55 below entry 120 gets parent id 120.
          if (node.isRoot() || ((DefaultMutableTreeNode) node.getParent()).isRoot()) {
            // in the Clipboard parent defaults to root, so take it from
            // Sord.parentId
            result[i].setParentId(node.getSord().getParentId());
          } else {
            ETreeNode parentNode = (ETreeNode) ((DefaultMutableTreeNode) node.getParent()).getUserObject();
            result[i].setParentId(parentNode.getObjId());
          }
        }
      }
    }
    return result;
  }

  @Override
  public SelectionInfo getSelectionInfo() {
    // Computed lazily and cached; removeSelection and refresh with REFRESH_VIEW set the cache back
    // to null so the next call recounts.
    if (selectionInfo == null) {
      // create new object
      SelectionInfo selInfo = createSelectionInfo();

      // fill with information about selected documents
      TreePath[] selPaths = getSelectionPaths();

      if (selPaths != null) {
        int selCount = selPaths.length;
        if (selCount > 0) {
          for (int i = 0; i <= selCount - 1; i++) {
            DefaultMutableTreeNode mutableNode = (DefaultMutableTreeNode) selPaths[i]
                .getLastPathComponent();
            ETreeNode node = (ETreeNode) mutableNode.getUserObject();

            // determine if document or structure
            if (SordUtil.isDocument(node.getSord())) {
              selInfo.setNumDocsSelected(selInfo.getNumDocsSelected() + 1);
            } else {
              selInfo.setNumStructsSelected(selInfo.getNumStructsSelected() + 1);
            }

            /**
             * Flagge deleted/deletedDocuments
             */
            if (node.isDeleted()) {
              selInfo.setNumDeletedElements(selInfo.getNumDeletedElements() + 1);
              if (SordUtil.isDocument(node.getSord())) {
                selInfo.setNumDeletedDocuments(selInfo.getNumDeletedDocuments() + 1);
              }
            }
            // Assigned rather than summed, so after the loop this holds the child count of the
            // last selected path only.
            selInfo.setNumChildElements(node.getSord().getChildCount());
          }

          // determine if we may go next/back
          selInfo.setHasNext(parentWorkspace.getHistory().hasNext());
          selInfo.setHasPrev(parentWorkspace.getHistory().hasPrevious());
        }
        // finally assign object to member variable and return
        selectionInfo = selInfo;
      }
      // The info is cached even with no selection, so a zero-count object is returned until the
      // cache is reset.
      selectionInfo = selInfo;
    }
    return selectionInfo;
  }

  public void removeSelection() throws Exception {
    log.debug("called"); //$NON-NLS-1$
    long start = System.currentTimeMillis();
    // clear selection information
    selectionInfo = null;
    TreePath[] selPaths = getSelectionPaths();
    if (selPaths != null) {
      // get the selected elements
      for (int i = 0; i < selPaths.length; i++) {
        DefaultMutableTreeNode mutableNode = (DefaultMutableTreeNode) selPaths[i]
            .getLastPathComponent();
        // Only direct children of the root are affected; a deeper node is skipped and stays in
        // place.
        if (mutableNode.getParent() == getRoot()) {
          getRoot().remove(mutableNode);
        }
      }
    }
    // Forgetting the last event keeps refresh(REFRESH_VIEW) from replaying a selection event that
    // refers to removed nodes.
    lastEvent = null;
    // The model is notified once, after all removals, instead of once per node.
    model.nodeStructureChanged(getRoot());
    parentWorkspace.refreshClipboard();
    timelog.debug(System.currentTimeMillis() - start + " ms overall");
  }

  @Override
  public boolean isOriginalPath(ArcPath arcPath) {
    return false;
  }

  /**
   * Searches only the root's direct children and removes only the first entry with this id,
   * returning at once; later duplicates stay. Returns false when no entry matches.
   */
  public boolean removeId(int objId) {
    log.debug("objId=" + objId); //$NON-NLS-1$
    for (int i = 0; i < getRoot().getChildCount(); i++) {
      ETreeNode node = (ETreeNode) getRoot().getChildAt(i);
      if (node.getObjId() == objId) {
        getRoot().remove(i);
        model.nodeStructureChanged(getRoot());
        log.debug("removed from clipboard objId=" + objId); //$NON-NLS-1$
        return true;
      }
    }
    log.debug("could not find objId=" + objId); //$NON-NLS-1$
    return false;
  }

  /**
   * true if elements with clipboard root are selected
   */
  public boolean hasRootSelection() {
    // One root-level path in the selection is enough to return true, even when other selected
    // paths are deeper.
    TreePath[] selPaths = getSelectionPaths();
    if (selPaths != null) {
      for (TreePath selPath : selPaths) {
        if (selPath.getPathCount() == 2) { // clipboard/rootElement
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public int[] getRootNodes() {
    // Example: root children with ids 30, 10 and 20 give [10, 20, 30]; the result is sorted
    // ascending, not in display order.
    int[] ids = new int[getRoot().getChildCount()];
    for (int i = 0; i < getRoot().getChildCount(); i++) {
      ETreeNode node = (ETreeNode) getRoot().getChildAt(i);
      ids[i] = node.getObjId();
    }
    Arrays.sort(ids);
    return ids;
  }

  @Override
  public String getTreePath(String delim) {
    TreePath[] selPaths = getSelectionPaths();
    // Only a single selection yields a path; no selection or several selected paths give the empty
    // string.
    if (selPaths != null && selPaths.length == 1) {
      ETreeNode treeNode = (ETreeNode) selPaths[0].getLastPathComponent();
      if (treeNode != null) {
        return StatusMsgHelper.getElementPath(parentWorkspace, treeNode.getObjId());
      }
    }
    return ""; //$NON-NLS-1$
  }

  public boolean hasContentCount() {
    return (getContentCountInt() > 0);
  }

  public String getContentCount() {
    return Integer.toString(getContentCountInt());
  }

  /**
   * Counts only the root's direct children, that is, the top-level clipboard entries.
   */
  public int getContentCountInt() {
    Object rootElem = getModel().getRoot();
    return getModel().getChildCount(rootElem);
  }

  @Override
  protected void addMouseListener() {
    addMouseListener(new ClipboardMouseAdapter(this));
  }

  /**
   * Select path in the tree view
   * 
   * @param path
   *          to select
   * @return true if path was found
   */
  @Override
  public boolean gotoPath(int[] path) {
    log.debug("called"); //$NON-NLS-1$

    if (path != null && path.length != 0) {
      gotoPathActive = true;
      boolean found = false;
      TreeNode[] selectList = null;

      DefaultMutableTreeNode node = root;
      selectList = node.getPath();
      int expandLength = path.length;

      int pathOffsetToRoot = 0;
      for (int j = 0; j < expandLength; j++) {
        found = false;
        TreeNode[] nodeList = node.getPath();
        TreePath actPath = new TreePath(nodeList);
        if (!isExpanded(actPath)) {
          expandPath(actPath);
        }
        for (int childNo = 0; childNo < node.getChildCount(); childNo++) {
          ETreeNode eloNode = (ETreeNode) node.getChildAt(childNo);
          if (j == 0) {
            pathOffsetToRoot = getPathRootOffset(eloNode.getObjId(), path);
            expandLength = path.length - pathOffsetToRoot;
          }
          if (eloNode.getObjId() == path[j + pathOffsetToRoot]) {
            node = eloNode;
            found = true;
            // select leaf node
            if (j + 1 == expandLength) {
              // The selection target only moves to the node matched on the final level; otherwise
              // it stays at the root path.
              selectList = node.getPath();
            }
            break;
          }
        }
      }

      if (found) {
        TreePath selectPath = new TreePath(selectList);

        setSelectionPath(selectPath);
        makeVisible(selectPath);
        scrollPathToVisible(selectPath);

        // scrolled a second time so the leaf node ends up visible
        scrollPathToVisible(selectPath);
      }
      gotoPathActive = false;

      return found;
    }
    // A null or empty path clears the selection and reports false.
    clearSelection();
    return false;
  }

  /**
   * Returns the first index holding root, or 0 when root is absent, so matching then starts at
   * path[0].
   */
  private static int getPathRootOffset(int root, int[] path) {
    for (int i = 0; i < path.length; i++) {
      if (path[i] == root) {
        return i;
      }
    }
    return 0;
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent) {
    log.debug("called"); //$NON-NLS-1$

    String actionCommand = actionEvent.getActionCommand();

    // The action command carries a path of object ids as a string; ETreePathIds parses it into
    // idList.
    ETreePathIds path = new ETreePathIds();
    path.fromString(actionCommand);

    // goto path in navigation bar and take ownership
    workspace.getNavigationBar().gotoPath(path.idList, true);
  }

  @Override
  public boolean refresh(final int refreshAction) {
    log.debug("called"); //$NON-NLS-1$

    // REFRESH_VIEW wins: when both bits are set, only the view branch runs and the clipboard is
    // not reloaded.
    if ((refreshAction & REFRESH_VIEW) != 0) {
      selectionInfo = null;
      // Listeners get a null event first, then the last real event is replayed so they rebuild
      // from the current state.
      eventListener.valueChanged(null);
      if (lastEvent != null) {
        eventListener.valueChanged(lastEvent);
      }
    } else if ((refreshAction & REFRESH_CLIPBOARD) != 0) {
      // The selection is captured before reloading so it can be restored afterwards by id.
      ETreePathIds tpi = getPathIdsOfSelection();
      gotoPathActive = true;

      try {
        int childCount = getModel().getChildCount(getModel().getRoot());
        // itemList holds a leading empty string followed by the ids as strings. Example: entries
        // 12 and 34 give itemList ["", "12", "34"] and ids [12, 34].
        String[] itemList = new String[childCount + 1];
        int[] ids = new int[childCount];

        int i = 0;
        itemList[i] = ""; //$NON-NLS-1$

        for (TreeNode child : this) {
          int childObjId = ((ETreeNode) child).getObjId(); // only collects Id's

          ids[i] = childObjId;
          i++;
          itemList[i] = Integer.toString(childObjId);
          // drop cached edit info so it is read again
          workspace.getConnectionInfo().getListCache().clearEditInfoCache(itemList[i]);
        }
        // All entries' sords are requested in a single call after their edit info was dropped.
        workspace.getConnectionInfo().getListCache().getSords(ids);
        // prepare
        prepare(itemList);
      } catch (RemoteException exc) {
        // A remote failure is only logged; the old selection is still restored and the flag is
        // reset below.
        log.warn("clipboard refresh failed:", exc); //$NON-NLS-1$
      }
      if (tpi != null) {
        gotoPath(tpi.idList);
      }
      gotoPathActive = false;
    }
    // Returns false on every path through this method.
    return false;
  }

  /**
   * A single left click reactivates the main view unless the document preview is active, and
   * clears the main view's selection when the clipboard is the active navigation view. A double
   * left click with exactly one selected node runs function 18.
   */
  class ClipboardMouseAdapter extends MouseAdapter {

    private ClipboardTree clipboardTree;

    public ClipboardMouseAdapter(ClipboardTree clipboardTree) {
      this.clipboardTree = clipboardTree;
    }

    @Override
    public void mouseClicked(MouseEvent me) {
      int clickCount = me.getClickCount();
      int pressedButton = me.getButton();

      if (clickCount == 1 && pressedButton == MouseEvent.BUTTON1) {
        if (!parentWorkspace.getView().isDocumentPreviewActive()) {
          parentWorkspace.getView().reactivateView();
        }
        NavigationView activeView = parentWorkspace.getNavigationBar().getActive();
        if (activeView instanceof ClipboardView) {
          parentWorkspace.getView().clearSelection();
        }
        int rowToSelect = getRowForLocation(me.getX(), me.getY());
        // JTree finds no row here, for example beside a short entry, so TreeHelper resolves the
        // row by location; only then is the row selected and a history entry saved.
        if (rowToSelect == -1) {
          // empty node of Clipboard-tree
          rowToSelect = TreeHelper.getRowForLocation(clipboardTree, me.getX(), me.getY());
          if (rowToSelect > -1) {
            setSelectionRow(rowToSelect);
            saveHistoryAction();
          }
        }

      } else if (clickCount == 2 && pressedButton == MouseEvent.BUTTON1) {
        if (getSelectionCount() == 1) {
          try {
            // function 18: goto the selected element
            workspace.getFunctionManager().performFct(18,
                UserTracking.FctCaller.DoubleClick);
          } catch (Exception exc) {
            // On failure the user sees a warning and the cursor is reset, since the goto function
            // may have left it busy.
            log.warn("Exception in the goto-function: ", exc); //$NON-NLS-1$
            MessageDialog.showWarning(workspace, "GotoTargetNotFoundTitle", //$NON-NLS-1$
                "GotoTargetNotFoundText"); //$NON-NLS-1$
            workspace.setNormalCursor();
          }
        }
      }
    }
  }
}
