/*
 * Lets a clipboard tree take drops, mapping the pointer position to a tree node, its object id and
 * its position in the clipboard view's id list. The base listener calls these hooks, which all
 * find the node through getTargetTreePath; a point that is not on a node's row yields null, and
 * the hooks turn that into rejection or an id of -1. Drags that start in the clipboard are
 * accepted only on second-level nodes. When the selection reaches below that level, the drop is
 * handed to an ArchiveViewButtonDropListener bound to this tree.
 */
package de.brivetor.client.clipboard;

import de.brivetor.client.elotree.ArchiveViewButtonDropListener;
import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.guiutil.dnd.EloSordTransferable;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetDropEvent;

import javax.swing.tree.TreePath;

public class ClipboardTreeDropListener extends ClipboardDropListener<ClipboardTree, TreePath[]> {

	public ClipboardTreeDropListener(Workspace workspace, ClipboardView parentView, ClipboardTree displayComponent) {
		super(workspace, parentView, displayComponent);
	}

	@Override
	protected Rectangle getDropRegion(Point point) {
		Rectangle returnRegion = null;

		// A path with more than one component is a real row: its bounds are clipped to the visible
		// area and moved to screen coordinates, while the root level highlights the visible
		// rectangle as it is.
		TreePath treePath = getTargetTreePath(point);
		if (treePath.getPathCount() > 1) {
			int row = displayComponent.getRowForPath(treePath);
			returnRegion = displayComponent.getRowBounds(row);
			returnRegion = returnRegion.intersection(displayComponent.getVisibleRect());
			Point p = displayComponent.getLocationOnScreen();
			returnRegion.translate(p.x, p.y);
		} else {
			returnRegion = displayComponent.getVisibleRect();
		}
		return returnRegion;
	}

	private TreePath getTargetTreePath(Point point) {
		// The closest path can belong to a row above or below the point, so the row's vertical
		// span is checked. For example, a row at y=40 with height 20 accepts y from 40 to 60, and
		// a point at y=65 returns null.
		TreePath dropInNode = displayComponent.getClosestPathForLocation(point.x, point.y);
		Rectangle dropRowRectangle = displayComponent.getPathBounds(dropInNode);
		if (dropRowRectangle.y > point.y || dropRowRectangle.y + dropRowRectangle.height < point.y) {
			return null;
		}

		return dropInNode;
	}

	@Override
	protected boolean isAcceptDragOverComponent(EloSordTransferable data, Point point) {
		TreePath treePath = getTargetTreePath(point);
		if (treePath == null) { // no tree node at point -> don't accept drag
			return false;
		}
		if (isClipboardSource(data.getSource())) { // from clipboard, only accept drag if
													// target is on 2nd level
			if (treePath.getPathCount() != 2) {
				setDropRegion(null); // don't show drop region
				return false;
			}
		}
		return true;
	}

	@Override
	protected int getDropIndex(Point point) {
		// The index is found by matching the node's object id against the clipboard ids; a missing
		// node gives -1, and indexOf also returns -1 when the id is not listed.
		int objId = getDropTarget(point);
		return parentView.getClipboardIds().indexOf(Integer.valueOf(objId));
	}

	@Override
	protected int getDropTarget(Point point) {
		TreePath dropInNode = getTargetTreePath(point);
		if (dropInNode != null) {
			ETreeNode targetNode = (ETreeNode) dropInNode.getLastPathComponent();
			return targetNode.getObjId();
		}
		return -1;
	}

	@Override
	protected TreePath[] getAndClearSelection() {
		TreePath[] selectedPaths = displayComponent.getSelectionPaths();
		displayComponent.clearSelection();
		return selectedPaths;
	}

	@Override
	protected void setSelection(int startPos, int endPos, TreePath[] selection) {
		displayComponent.setSelectionPaths(selection);
	}

	@Override
	protected boolean isArchivDrop(TreePath[] selection) {
		// archive drop if the first selected node lies below the 2nd level
		TreePath selectionTreePath = selection[0];
		// The selection must be non-empty and its first path must have at least two components;
		// the result is true when that path goes deeper than the second level.
		return (selectionTreePath.getLastPathComponent() != selectionTreePath.getPathComponent(1));
	}

	@Override
	protected void doDropInArchiv(DropTargetDropEvent event) {
		workspace.getViewManager().getMainNavigationView();
		// The archive listener is built on this tree and does the whole drop.
		ArchiveViewButtonDropListener archiveViewButtonDropListener = new ArchiveViewButtonDropListener(workspace,
				displayComponent, true);
		archiveViewButtonDropListener.doDrop(event);
	}
}
