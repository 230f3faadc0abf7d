/*
 * A folder tree rooted at one archive entry where nodes whose object id is in a blocked list can
 * never become selected. The same check, canPathBeAdded, guards three routes to a selection: the
 * custom selection model filters programmatic set and add calls, popup-trigger events select a row
 * only when it is allowed, and the mouse adapter forwards clicks only for allowed rows. The
 * blocked list is stored before the model and adapter are installed, and both read it on every
 * call. gotoPath and getSelectedSord map between object ids and the workspace's cached Sord data.
 */
package de.brivetor.client.dialogs.addarchiveview.components;

import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeEventListener;
import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.guiutil.functionshelper.TreeHelper;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ArchiveViewTree extends ETree {

	private static final long serialVersionUID = -4748021449670726855L;
	private static final Log logger = LogFactory.getLog(ArchiveViewTree.class);
	/**
	 * Must not be null, because canPathBeAdded iterates it directly; an empty array allows every
	 * node.
	 */
	private int[] notSelectableIds;


	public ArchiveViewTree(final Workspace workspace, final ETreeEventListener listener,
			final int selectMode, final boolean onlyStructure, final int rootId, final int[] notSelectableIds) {
		super(workspace, listener, selectMode, onlyStructure);

		this.notSelectableIds = notSelectableIds;
		// The mode is set on this model because setSelectionModel below replaces the tree's
		// current one.
		final ArchiveViewTreeSelectionModel avtSelectionModel = new ArchiveViewTreeSelectionModel();
		avtSelectionModel.setSelectionMode(selectMode);

		// The root's name from its cached EditInfo is passed to prepare as both label arguments.
		Sord rootElement = workspace.getConnectionInfo().getListCache().getEditInfo(rootId, false).getSord();
		super.prepare(true, rootId, rootElement.getName(), rootElement.getName(), false);

		setSelectionModel(avtSelectionModel);
		addMouseListener(new ArchiveViewTreeMouseAdapter(this));
	}

	public boolean gotoPath(final int objId) {
		logger.debug("objId=" + objId);

		// The ancestor id list of objId lets the base tree expand and select along that chain; its
		// success flag is returned unchanged.
		final int[] parentIds = SordUtil.getParentList(this.workspace.getConnectionInfo(), objId);
		return super.gotoPath(parentIds);
	}

	public Sord getSelectedSord() {
		logger.debug("called");

		int[] selIds = getSelectedIds();
		if (selIds.length == 0) {
			logger.debug("No archive folder selected");
			return null;
		}

		// Only the first selected id is resolved, even when several nodes are selected.
		EditInfo editInfo = this.workspace.getConnectionInfo().getListCache().getEditInfo(selIds[0], false);
		return editInfo.getSord();
	}

	@Override
	public void processMouseEvent(MouseEvent e) {
		// Popup-trigger events never reach super, so registered mouse listeners do not see them;
		// only the allowed row gets selected.
		if (e.isPopupTrigger()) {
			int rowToSelect = TreeHelper.getRowForLocation(this, e.getX(), e.getY());
			if (rowToSelect > -1) {
				// for popupmenu select only, if path can be added:
				TreePath path = getPathForRow(rowToSelect);
				if (canPathBeAdded(path)) {
					setSelectionRow(rowToSelect);
				}
			}
		} else {
			super.processMouseEvent(e);
		}
	}

	private boolean canPathBeAdded(TreePath treePath) {
		boolean canPathBeAdded = true;

		// Assumes each node is a DefaultMutableTreeNode holding an ETreeNode; any other type
		// throws ClassCastException.
		DefaultMutableTreeNode mutableNode = (DefaultMutableTreeNode) treePath.getLastPathComponent();

		ETreeNode node = (ETreeNode) mutableNode.getUserObject();
		// Linear scan: with blocked ids {5, 9}, a node with id 9 returns false.
		for (int id : this.notSelectableIds) {
			if (node.getObjId() == id) {
				canPathBeAdded = false;
				break;
			}
		}

		return canPathBeAdded;
	}

	/**
	 * SelectionModel, customized to not add any invalid nodes (defined by
	 * {@code notSelectableIds}), during add/setSelectionPath
	 */
	private class ArchiveViewTreeSelectionModel extends DefaultTreeSelectionModel {

		private static final long serialVersionUID = 6334660224850035842L;


		@Override
		public void setSelectionPath(TreePath treePath) {
			// dont set any invalid paths
			if (canPathBeAdded(treePath)) {
				super.setSelectionPath(treePath);
			}
		}

		@Override
		public void addSelectionPath(TreePath treePath) {
			// dont add any invalid paths
			if (canPathBeAdded(treePath)) {
				super.addSelectionPath(treePath);
			}
		}

		@Override
		public void setSelectionPaths(TreePath[] treePaths) {
			// For [blocked A, allowed B] the selection becomes just B; an empty array still clears
			// the selection.
			TreePath[] allowed = filterPaths(treePaths);
			// like setSelectionPath, keep the old selection when only blocked paths are given
			if (treePaths != null && treePaths.length > 0 && allowed.length == 0) {
				return;
			}
			super.setSelectionPaths(allowed);
		}

		@Override
		public void addSelectionPaths(TreePath[] treePaths) {
			// If every path is blocked, an empty array is added and the selection stays as it was.
			super.addSelectionPaths(filterPaths(treePaths));
		}

		private TreePath[] filterPaths(TreePath[] treePaths) {
			// Null stays null so the superclass keeps its own null handling; null entries inside
			// the array are dropped.
			if (treePaths == null) {
				return null;
			}
			List<TreePath> allowed = new ArrayList<TreePath>(treePaths.length);
			for (TreePath treePath : treePaths) {
				if (treePath != null && canPathBeAdded(treePath)) {
					allowed.add(treePath);
				}
			}
			return allowed.toArray(new TreePath[allowed.size()]);
		}
	}

	private class ArchiveViewTreeMouseAdapter extends ETreeMouseAdapter {

		public ArchiveViewTreeMouseAdapter(ETree tree) {
			super(tree);
		}

		@Override
		public void mouseClicked(MouseEvent me) {
			logger.debug("event: " + me);

			int rowToSelect = TreeHelper.getRowForLocation(ArchiveViewTree.this, me.getX(), me.getY());
			if (rowToSelect > -1) { //-1 means wrong position
				TreePath path = getPathForRow(rowToSelect);
				if (canPathBeAdded(path)) {
					// Invoke method only if the folder is allowed for selection
					super.mouseClicked(me);
				}
			}
		}
	}
}
