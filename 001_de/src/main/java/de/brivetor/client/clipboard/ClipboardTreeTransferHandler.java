/*
 * Gives the clipboard's generic transfer handler the tree-specific parts of drag and drop: the row
 * under a drop point, the highlight region, the target id and its index in the clipboard id list,
 * and saving and restoring the tree selection. A point counts as on a row only when it falls
 * inside that row's vertical bounds. Drags that come from the clipboard itself may only land on
 * root-level entries. A selection whose first path goes below a root-level entry counts as an
 * archive drop and is handed to a new ETreeTransferHandler.
 */
package de.brivetor.client.clipboard;

import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.elotree.ETreeTransferHandler;
import de.brivetor.client.guiutil.dnd.EloSordTransferable;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

public class ClipboardTreeTransferHandler extends ClipboardTransferHandler<ClipboardTree, TreePath[]>{

  private static final long serialVersionUID = 8832470589333074663L;

  public ClipboardTreeTransferHandler(Workspace workspace, ClipboardView view, ClipboardTree displayComponent) {
    super(workspace, view, displayComponent);
  }

  @Override
  protected Rectangle getDropRegion(Point dropLocation) {
    Rectangle dropRegion = null;
    TreePath treePath = getTargetTreePath(dropLocation);
    // For an entry row the region is that row clipped to the visible area and moved to screen
    // coordinates; otherwise the whole visible area is returned in component coordinates.
    if (treePath.getPathCount() > 1) {
      int row = displayComponent.getRowForPath(treePath);
      dropRegion = displayComponent.getRowBounds(row);
      dropRegion = dropRegion.intersection(displayComponent.getVisibleRect());
      Point p = displayComponent.getLocationOnScreen();
      dropRegion.translate(p.x, p.y);
    } else {
      dropRegion = displayComponent.getVisibleRect();
    }
    return dropRegion;
  }

  private TreePath getTargetTreePath(Point dropLocation) {
    // Example: the closest row has y=40 and height 20; a drop at y=65 lies outside 40..60, so null
    // is returned.
    TreePath treePath = displayComponent.getClosestPathForLocation(dropLocation.x, dropLocation.y);
    Rectangle bounds = displayComponent.getPathBounds(treePath);
    if (bounds.y <= dropLocation.y && (bounds.y + bounds.height) >= dropLocation.y) {
      return treePath;
    } else {
      return null;
    }
  }

  @Override
  protected boolean isAcceptDragOverComponent(EloSordTransferable data, Point dropLocation) {
    TreePath treePath = getTargetTreePath(dropLocation);
    if (treePath == null) {
      return false;
    }
    // Clipboard-to-clipboard drags only accept rows directly under the root (path count 2); deeper
    // rows clear the drop region and are rejected. Other sources accept any row that was hit.
    if (isClipboardSource(data.getSource())) {
      if (treePath.getPathCount() == 2) {
        return true;
      } else {
        setDropRegion(null);
      }
      return false;
    }
    return true;
  }

  @Override
  protected int getDropIndex(Point dropLocation) {
    int objId = getDropTarget(dropLocation);
    // Looks up the target entry's position in the view's clipboard id list; a point with no row
    // gives target id -1.
    return parentView.getClipboardIds().indexOf(objId);
  }

  @Override
  protected int getDropTarget(Point dropLocation) {
    TreePath treePath = getTargetTreePath(dropLocation);
    if (treePath != null) {
      return ((ETreeNode) treePath.getLastPathComponent()).getObjId();
    }
    return -1;
  }

  @Override
  protected TreePath[] getAndClearSelection() {
    TreePath[] selection = displayComponent.getSelectionPaths();
    displayComponent.clearSelection();
    return selection;
  }

  @Override
  protected void setSelection(int firstIdx, int lastIdx, TreePath[] selection) {
    // The indices are ignored; the tree paths saved by getAndClearSelection are restored as they
    // were.
    displayComponent.setSelectionPaths(selection);
  }

  @Override
  protected boolean isArchivDrop(TreePath[] selection) {
    TreePath selectionTreePath = selection[0];
    // Example: [root, 42] ends at component 1, so it is not an archive drop; [root, 42, 55] ends
    // deeper, so it is.
    return selectionTreePath.getLastPathComponent() != selectionTreePath.getPathComponent(1);
  }

  @Override
  protected boolean doDropInArchiv(TransferHandler.TransferSupport support) {
    this.workspace.getViewManager().getMainNavigationView();

    ETreeTransferHandler transverhandler = new ETreeTransferHandler(workspace, displayComponent, true);

    return transverhandler.doDrop(support);

  }
}
