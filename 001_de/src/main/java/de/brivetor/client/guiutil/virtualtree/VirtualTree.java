/*
 * Shows a search result as a Swing tree and lets the rest of the client read its selection and its
 * search hits. createRootElement builds a root VirtualTreeNode with id 0 from the first entry of
 * the item list, hands the rest of the list, from index 1, to addNodes, and then installs an
 * ETreeModel over that root. The tree keeps the FindResult it was built for, and that result
 * answers the search count and id queries. History actions and selected ids tell real objects,
 * with an id above 0, from fake structure nodes. The tree registers itself with the process menu's
 * popup observers as it is built.
 */
package de.brivetor.client.guiutil.virtualtree;

import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeEventListener;
import de.brivetor.client.elotree.ETreeModel;
import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.elotree.ETreeRenderer;
import de.brivetor.client.guiutil.PopupRoot;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.history.ComposedHistoryAction;
import de.brivetor.client.navigation.history.HistoryAction;
import de.brivetor.client.navigation.history.SwitchNavigationViewAction;
import de.brivetor.client.navigation.history.VirtualTreeSelectionAction;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.Sord;

import java.util.ArrayList;
import java.util.Stack;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VirtualTree extends ETree implements PopupRoot {

	private static final long serialVersionUID = -7997431967030353844L;

	private static Log log = LogFactory.getLog(VirtualTree.class);

	private Workspace workspace;

	private VirtualTreeNode rootElement;

	/**
	 * Search result this tree was created for. updateNeeded compares against it, and
	 * getSearchElementsCount and getSearchElementIds read from it.
	 */
	private FindResult findResult;

	public VirtualTree(Workspace workspace, ETreeEventListener eventListener, FindResult findResult) {
		super(workspace, eventListener, 1, false);
		this.workspace = workspace;
		this.findResult = findResult;
		this.setRootVisible(true);
		this.setDragEnabled(false);
		workspace.getProcessMenu().registerPopupObserver(this, 2);

	}

	/**
	 * Does nothing, so a change to a parent's children does not alter this tree.
	 */
	@Override
	public void sordChildrenChanged(int currParentId) {

	}

	/**
	 * Compares by reference, not with equals. An equal but distinct FindResult still reports true,
	 * and only the same instance, or null against null, returns false.
	 */
	public boolean updateNeeded(FindResult newResult) {
		log.debug("newResult=" + newResult);
		if (findResult == newResult) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * itemList must hold at least one entry, because itemList[0] becomes the root title. The model
	 * asks allowsChildren, so the root is set to allow children before the model is built, which
	 * lets it show as expandable even with no children. This also hides the root that the
	 * constructor made visible.
	 */
	@Override
	public void createRootElement(String[] itemList) {
		log.debug("called");
		setParentId(0);
		rootElement = new VirtualTreeNode(workspace, 0, null, itemList[0], 0,
				9999);
		rootElement.setAllowsChildren(true);
		addNodes(rootElement, itemList, 1);
		this.setRootVisible(false);
		this.setShowsRootHandles(true);
		this.setCellRenderer(new ETreeRenderer(workspace));
		model = new ETreeModel(workspace, rootElement, onlyStructure);
		model.setAsksAllowsChildren(true);
		this.setModel(model);
	}

	@Override
	public DefaultMutableTreeNode getRoot() {
		return rootElement;
	}

	/**
	 * A selected node whose user object has an id above 0 gets the inherited ETree history action.
	 * A structure node with id 0 or less, or an empty selection, gets a composed action instead,
	 * and with no selection it is built with a null path.
	 */
	@Override
	public HistoryAction createHistoryAction() {
		log.debug("called");
		TreePath selPath = this.getSelectionPath();
		if (selPath != null) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath.getLastPathComponent();
			VirtualTreeNode virtTreeNode = (VirtualTreeNode) node.getUserObject();
			if (virtTreeNode.getObjId() > 0) {
				return super.createHistoryAction();
			} else {
				return createComposedHistoryAction(selPath);
			}
		}
		return createComposedHistoryAction(null);

	}

	/**
	 * Pairs switching the navigation bar view with restoring selPath in this tree, so going back
	 * through history reopens this view first. selPath may be null.
	 */
	private ComposedHistoryAction createComposedHistoryAction(TreePath selPath) {
		log.debug("selPath=" + selPath);
		SwitchNavigationViewAction switchNaviViewAction = new SwitchNavigationViewAction(
				workspace.getNavigationBar());
		VirtualTreeSelectionAction virtTreeSelectAction = new VirtualTreeSelectionAction(this,
				selPath);
		ComposedHistoryAction compHistAction = new ComposedHistoryAction(switchNaviViewAction,
				virtTreeSelectAction);
		return compHistAction;
	}

	@Override
	public void addedToParent(int addParentId, Sord sord) {
		log.debug("addParentId=" + addParentId);
	}

	@Override
	public void treeCollapsed(TreeExpansionEvent e) {
		log.debug("called");
	}

	@Override
	public SelectionInfo createSelectionInfo() {
		return new SelectionInfo(SelectionInfo.ViewType.SearchView, this);
	}

	@Override
	public void treeExpanded(TreeExpansionEvent event) {
		log.debug("called");

	}

	/**
	 * Collects the object id of each selected node's user object and skips VirtualTreeNodes
	 * flagged as fake. For example, selecting one structure node and two result nodes yields two
	 * ids. With no selection it returns an empty array, never null.
	 */
	@Override
	public int[] getSelectedIds() {
		ArrayList<Integer> result = new ArrayList<Integer>();

		TreePath[] selPaths = getSelectionPaths();

		if (selPaths == null || selPaths.length < 1) {
			return new int[0];
		}

		for (int i = 0; i < selPaths.length; i++) {
			int cnt = selPaths[i].getPathCount();

			if (cnt > 0) {
				DefaultMutableTreeNode mutableNode = (DefaultMutableTreeNode) selPaths[i]
						.getLastPathComponent();

				Object object = mutableNode.getUserObject();

				if (!(object instanceof VirtualTreeNode && ((VirtualTreeNode) object).isFakeNode())) {
					result.add(((ETreeNode) object).getObjId());
				}

			}
		}

		int[] resultArray = new int[result.size()];
		for (int i = 0; i < result.size(); i++) {
			resultArray[i] = result.get(i);
		}
		return resultArray;
	}

	/**
	 * Returns 0 when there is no result or the result holds no sord array.
	 */
	public int getSearchElementsCount() {
		log.debug("called");
		if (findResult != null) {
			Sord[] sords = findResult.getSords();

			if (sords != null) {
				return sords.length;
			}
		}

		return 0;
	}

	/**
	 * Ids come back in the order of the result's sords, and the array is empty when there are no
	 * sords.
	 */
	public int[] getSearchElementIds() {
		log.debug("called");

		ArrayList<Integer> elementIdsList = new ArrayList<Integer>();
		if (findResult != null) {
			Sord[] sords = findResult.getSords();

			if (sords != null) {
				for (Sord sord : sords) {
					elementIdsList.add(sord.getId());
				}
			}
		}

		int[] elemIdsArray = new int[elementIdsList.size()];
		for (int i = 0; i < elementIdsList.size(); i++) {
			elemIdsArray[i] = elementIdsList.get(i);
		}

		return elemIdsArray;
	}

	/**
	 * Selects the first item in list, which corresponds to the first found
	 * element in the search result.
	 * 
	 * @return true, if first object is selected. If there was no object
	 *         selected, false is returned.
	 */
	public boolean selectFirstItem() {
		// Depth-first pre-order walk using an explicit stack, which stops at the first node that
		// is a search result and not fake.
		TreeNode node = (TreeNode) getRoot();
		Stack<TreeNode> nodeStack = new Stack<TreeNode>();
		nodeStack.push(node);

		while (!nodeStack.isEmpty()) {
			node = nodeStack.pop();
			if (node instanceof VirtualTreeNode && !(((VirtualTreeNode) node).isFakeNode())
					&& ((VirtualTreeNode) node).isSearchResult()) {
				log.debug("first item: " + ((VirtualTreeNode) node).getObjId());
				this.setSelectionPath(new TreePath(((VirtualTreeNode) node).getPath()));
				return true;
			}
			if (!node.isLeaf()) {
				// Children are pushed last to first so that child 0 is popped first. For children
				// A and B, B is pushed and then A, so A is visited first and the hit nearest the
				// top of the display gets selected.
				for (int i = node.getChildCount() - 1; i > -1; i--) {
					nodeStack.push(node.getChildAt(i));
				}
			}
		}

		return false;
	}
}
