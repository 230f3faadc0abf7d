/*
 * Decides, while something is dragged over an archive tree, whether it may be dropped on the node
 * under the pointer, and paints a drop highlight for that row on the workspace glass pane.
 * isAcceptDragOver sorts the transferable into an internal Sord drag, a file list, or a platform
 * mail or desktop flavor. It then resolves the tree path under the pointer and rejects deleted
 * targets and drops onto the dragged element itself. getTargetSord and getParent map a pointer
 * location to a target object, and in some cases move from a document up to its parent. dragOver
 * also autoscrolls the tree and expands a node the pointer rests on for more than 800 ms, tracked
 * in lastNode and lastTic across calls.
 */
package de.brivetor.client.elotree;

import de.brivetor.client.guiutil.EloBaseInfo;
import de.brivetor.client.guiutil.dnd.DnDHelper;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.dnd.EloSordTransferable;
import de.brivetor.client.guiutil.dnd.OSXDnDMailHelper;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.WorkspaceGlassPane;
import de.brivetor.client.navigation.NavigationButton;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloLookAndFeel;
import de.wim.outldd.OutlookDD;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ETreeDropListener extends ArchiveViewButtonDropListener
{
	private static Log log = LogFactory.getLog(ETreeDropListener.class);
	/**
	 * Set by canDropOnTarget when no tree path lies under the pointer; isAcceptDragOver reads it
	 * right after each such call, accepting an external drop outside the tree without highlighting
	 * a row.
	 */
	private boolean dropOutsideTree = false;

	public ETreeDropListener(Workspace workspace, ETree targetTree) {
		super(workspace, targetTree, true);
	}

	/**
	 * Called with null, null from dragExit, dropDone and the rejection paths of isAcceptDragOver;
	 * subclasses override it to change or suppress the highlight.
	 */
	protected void setDropRegion(Rectangle region, String name) {
		if (workspace != null) {
			WorkspaceGlassPane workspaceGlassPane = workspace.getWorkspaceGlassPane();
			workspaceGlassPane.setDropTarget(region, name, false);
		}
	}

	/**
	 * Returns true early for an external drop outside any row; otherwise returns true only when
	 * the drag was accepted and the target row is visible, after painting its highlight.
	 */
	public boolean isAcceptDragOver(DropTargetDragEvent dropTargetDragEvent) {
		boolean accept = false;
		Transferable transferable = dropTargetDragEvent.getTransferable();
		EloSordTransferable sordTransferable = DnDHelper.getSordTransferable(transferable);
		Sord currentSord = null;

		if (sordTransferable != null) {
			//this must be an internal drag so if the connect pointer is the
			//same as the one of this drop target we may accept it
			Vector<EloBaseInfo> dataVector = sordTransferable.getData();
			// An internal drag with no elements has nothing to drop, so it is refused before
			// element 0 is read.
			if (dataVector.size() < 1) {
				return false;
			}
			// Only the first dragged element is kept, and it is used below to stop a drop onto
			// itself.
			EloBaseInfo eloBaseInfo = dataVector.get(0);
			currentSord = eloBaseInfo.getSord();

			// This is a reference comparison, so equal but distinct connection objects do not
			// match.
			if (sordTransferable.getConnect() == connect) {
				accept = true;
			}

		} else if (transferable.isDataFlavorSupported(EloDnDConstants.FILE_LIST)) {
			log.debug("accept FileListFlavor");

			// canDropOnTarget runs the shared permission check on the target; when the pointer is
			// outside every row it returns true, and the method returns at once without a
			// highlight.
			accept = canDropOnTarget(dropTargetDragEvent);
			if (dropOutsideTree)
				return true;
		} else if (EloLookAndFeel.isMacOSX() &&
				transferable.isDataFlavorSupported(EloDnDConstants.MACOS_MAIL) &&
				OSXDnDMailHelper.isKnownMailApplicationRunning()) {
			accept = canDropOnTarget(dropTargetDragEvent);
			if (dropOutsideTree)
				return true;
		} else if (EloLookAndFeel.isLinux() && transferable.isDataFlavorSupported(EloDnDConstants.LINUX_DESKTOP)) {
			log.debug("accept LinuxDesktopFlavor");

			accept = canDropOnTarget(dropTargetDragEvent);
			if (dropOutsideTree)
				return true;
		} else if (EloLookAndFeel.isWindows() && OutlookDD.isDataAvail() && transferable.isDataFlavorSupported(EloDnDConstants.MS_OUTLOOK)) {
			accept = canDropOnTarget(dropTargetDragEvent);
			if (dropOutsideTree)
				return true;
		}

		// The component is cast to ETree below, so a drop target on a NavigationButton is refused
		// first.
		Component comp = ((DropTarget) dropTargetDragEvent.getSource()).getComponent();

		if (comp instanceof NavigationButton)
			accept = false;

		if (accept == true) {
			ETree tree = (ETree) comp;
			Point loc = dropTargetDragEvent.getLocation();

			log.debug("loc: " + loc);

			// A null path means the pointer is not on any row; the highlight is cleared and the
			// drag refused.
			TreePath path = getPath(loc);
			log.debug("path: " + path);

			if (path == null) {
				setDropRegion(null, null);
				return false;
			}

			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
			ETreeNode n = (ETreeNode) node.getUserObject();
			
			if (n.getSord() != null) {
				Sord sord = n.getSord();
				if (sord.isDeleted()) {
					// no drop on deleted elements
					setDropRegion(null, null);
					return false;
				}
			}


			//No drop into element itself!
			if (  (currentSord != null) && (currentSord.getId() == n.getObjId() ) ) {
				return false;
			}

			// With option value 4, a pointer on a document moves the target one level up, so the
			// highlighted row is the object the document hangs under.
			int appendNewVersionConfig = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.AppendNewVersionPerDnDConfig");
			if (SordUtil.isDocument(n.getTypeNo()) && (appendNewVersionConfig == 4)) {
				// drop possible on appended object (not possible on version)
				path = path.getParentPath();
				log.debug("path: " + path);

				node = (ETreeNode) n.getParent();
				n = (ETreeNode) node.getUserObject();
			}


			// A negative row means the path is not shown as a row, and the method falls through to
			// return false.
			int row = tree.getRowForPath(path);

			if (row > -1) {
				String name = null;
				log.debug("row: " + row);

				Point yscreenPoint = tree.getLocationOnScreen();
				Rectangle bounds = tree.getRowBounds(row);
				Rectangle comp2 = tree.getVisibleRect();
				// This reads the sord name when the node has a sord.
				log.debug("xbounds=" + bounds + " xscreenPoint=" + yscreenPoint + " name=" + (n.getSord() != null ? n.getSord().getName() : null));

				// Converts the row bounds from tree coordinates to screen coordinates and widens
				// them to the visible width; for example, a tree at screen (100,200) with a row at
				// y=40 gives a highlight at x=100, y=240.
				bounds.x = yscreenPoint.x;
				bounds.width = comp2.width - 1;
				bounds.y = yscreenPoint.y + bounds.y;

				log.debug("bounds=" + bounds + " comp=" + comp2 + " screenPoint=" + yscreenPoint);

				Rectangle visibaleRect = tree.getVisibleRect();
				log.debug("visibleRect=" + visibaleRect);
				// When the row's top is scrolled above the visible area, the rectangle is clamped
				// to the visible top edge and the node's name is passed as the label.
				if (bounds.y < (yscreenPoint.y + visibaleRect.y)) {
					name = n.getSord().getName();
					bounds.y = yscreenPoint.y + visibaleRect.y;
				}

				// Shifts the highlight by the horizontal scroll offset of the visible area.
				bounds.x = bounds.x + visibaleRect.x;
				setDropRegion(bounds, name);
				return accept;
			}
		}
		return false;
	}

	/**
	 * Resets dropOutsideTree first so that a value left over from an earlier drag is not reused.
	 */
	private boolean canDropOnTarget(DropTargetDragEvent dropTargetDragEvent) {
		log.debug("called");
		dropOutsideTree = false;
		Sord currentSord = getTargetSord(dropTargetDragEvent);

		if (currentSord == null) {
			dropOutsideTree = true;
			return true;
		}
		return ArchiveViewButtonDropListener.canDropOnTarget(workspace, currentSord);
	}

	/**
	 * Returns null for event types other than drag and drop, for a point outside every row, and
	 * when the node carries no Sord.
	 */
	private Sord getTargetSord(DropTargetEvent dropTargetEvent) {
		//Check for a hit in the tree
		log.debug("called");

		Point loc = null;
		if (dropTargetEvent instanceof DropTargetDropEvent) {
			loc = ((DropTargetDropEvent) dropTargetEvent).getLocation();
		} else if (dropTargetEvent instanceof DropTargetDragEvent) {
			loc = ((DropTargetDragEvent) dropTargetEvent).getLocation();
		} else {
			return null;
		}

		TreePath path = getPath(loc);

		if (path == null) {
			return null; // element outside of tree
		}

		int appendVersionDnDConfig = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.AppendNewVersionPerDnDConfig");

		DefaultMutableTreeNode node =
				(DefaultMutableTreeNode) path.getLastPathComponent();

		ETreeNode eloNode = (ETreeNode) node.getUserObject();

		if (SordUtil.isDocument(eloNode.getTypeNo()) && (appendVersionDnDConfig == 4)) {
			// drop on appended object (not possible on version)
			node = (DefaultMutableTreeNode) path.getPathComponent(path.getPathCount() - 2);
			eloNode = (ETreeNode) node.getUserObject();
		}

		return eloNode.getSord();
	}

	public void dragExit(DropTargetEvent dropTargetEvent) {
		setDropRegion(null, null);
	}

	/**
	 * Returns the id of the folder that receives a drop: the node under the pointer, or the
	 * selected node when the drop lies outside the tree, and -1 when neither exists. Documents
	 * resolve to their parent's id no matter what the option says.
	 */
	protected int getParent(DropTargetDropEvent dropTargetDropEvent) {
		int parentId = -1;

		DropTargetContext context = dropTargetDropEvent.getDropTargetContext();
		Component tree = context.getComponent();
		Point loc = dropTargetDropEvent.getLocation();

		TreePath path;
		DefaultMutableTreeNode node = null;

		ETree treeVar = (ETree) tree;
		path = getPath(loc);

		if (path != null) {
			node = (DefaultMutableTreeNode) path.getLastPathComponent();
		} else {
			// Dropped outside of tree. Use current selected node as parent

			path = treeVar.getSelectionPath();
			if (path == null) {
				// Not able to determine a parent
				log.debug("selPath is null, execution will be aborted");
				return parentId;
			}
			node = (DefaultMutableTreeNode) path.getLastPathComponent();
		}

		ETreeNode eloNode = (ETreeNode) node.getUserObject();

		if (SordUtil.isDocument(eloNode.getTypeNo())) {
			// drop on document, get parent folder
			eloNode = (ETreeNode) eloNode.getParent();
			parentId = eloNode.getObjId();
		} else {
			// drop on folder
			parentId = eloNode.getObjId();
		}

		return parentId;
	}

	// Compare source with target -> no drop if source = target
	@Override
	public void doDrop(DropTargetDropEvent dropTargetDropEvent) {
		if (isSourceSameAsTarget(dropTargetDropEvent)) {
			dropTargetDropEvent.dropComplete(false);
		} else {
			super.doDrop(dropTargetDropEvent);
		}
	}

	/**
	 * Compares only the first dragged element with the target; returns false for external drags
	 * and when either Sord is null.
	 */
	private boolean isSourceSameAsTarget(DropTargetDropEvent dropTargetDropEvent) {
		Transferable transferable = dropTargetDropEvent.getTransferable();
		EloSordTransferable sordTransferable = DnDHelper.getSordTransferable(transferable);

		if (sordTransferable != null) {
			Vector<EloBaseInfo> dataVector = sordTransferable.getData();
			if (dataVector.size() > 0) {
				EloBaseInfo eloBaseInfo = dataVector.get(0);
				Sord currentSord = eloBaseInfo.getSord();
				Sord targetSord = getTargetSord(dropTargetDropEvent);

				return ((currentSord != null) && (targetSord != null) && (currentSord.getId() == targetSord.getId()));
			}
		}
		return false;
	}

	protected void dropDone() {
		setDropRegion(null, null);
	}

	/**
	 * Runs the expand check first, then scrolls a 20x40 box centred on the pointer into view so
	 * the tree scrolls as the pointer nears its edge.
	 */
	public void dragOver(DropTargetDragEvent evt) {
		Point loc = evt.getLocation();
		log.debug("X: " + loc.x + ", Y: " + loc.y);
		checkExpand(targetTree,evt);
		targetTree.scrollRectToVisible(new Rectangle(loc.x - 10, loc.y - 20, 20, 40));
		super.dragOver(evt);
	}
	
	/**
	 * State shared between successive dragOver calls: the node last entered and the time it was
	 * entered.
	 */
	private ETreeNode lastNode = null;
	private long lastTic = -1;
	private final static int EXPAND_WAIT_TIME_MILLIS = 800; //[ms]
	
	/**
	 * Entering a new node restarts the timer; for example, entering at t=0 means a dragOver at
	 * t=500 does nothing and one at t=900 expands the node, as does every later call on that node.
	 */
	private void checkExpand(ETree targetTree, DropTargetDragEvent evt) {

		Point loc = evt.getLocation();
		TreePath path = getPath(loc);
		
		if (path != null && (path.getLastPathComponent() != lastNode)) {
			lastTic = System.currentTimeMillis();
			lastNode = (ETreeNode) path.getLastPathComponent();
		} else {
			if (System.currentTimeMillis() - lastTic > EXPAND_WAIT_TIME_MILLIS) {
				targetTree.expandPath(path);
			}
		}
	}

}
