package de.brivetor.client.elotree;

import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.ix.client.Sord;

import java.awt.Container;
import java.awt.Cursor;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The model of the TreeView, e.g. paths, text tree, etc.. Can be used for tree
 * structures with folders and other nodes.
 * 
 */
public class ETreeModel extends DefaultTreeModel {

	private static final long serialVersionUID = -2463408602932506358L;

	private static Log log = LogFactory.getLog(ETreeModel.class);

	/** controls that only structures are shown in the tree. */
	private boolean onlyStructure = false;

	protected Workspace workspace;

	/**
	 * Create an ETreeModel
	 * 
	 * @param workspace
	 *            the ETreeModel is bound to
	 * @param root
	 *            of the tree (never visible).
	 * @param onlyStructure
	 *            show only structures (no documents).
	 */
	public ETreeModel(Workspace workspace, DefaultMutableTreeNode root,
			boolean onlyStructure) {
		super(root);
		this.onlyStructure = onlyStructure;
		this.workspace = workspace;
	}

	/**
	 * node has been collapsed -> remove all children from the model
	 * 
	 * @param tree
	 *            the tree
	 * @param treeRoot
	 *            the collapsed node
	 */
	public void treeCollapsed(ETree tree, DefaultMutableTreeNode treeRoot) {
		// Children are dropped on collapse and loaded again on the next expand. allowsChildren
		// stays true so the node can still be expanded.
		log.debug("called");
		treeRoot.removeAllChildren();
		treeRoot.setAllowsChildren(true);
		nodeStructureChanged(treeRoot);
	}

	/**
	 * Loads a node's children. While gotoPath is active they are loaded synchronously, so the path
	 * can go on descending; otherwise loading is handed to a background thread.
	 */
	public void treeExpanded(
			ETree tree, ETreeNode parentNode, int id) {
		log.debug("called");
		Container frame = tree.getTopLevelAncestor();
		if (frame != null) {
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
		if (tree.isGotoPathActive()) {
			// Folders whose child list is limited get no children while navigating to a path.
			if(!tree.getListCache().isLimitChildrenFolder(id)){
				// Scripts run before and after the children are added, so scripts see the list at
				// collection time.
				runEloCollectListStartScript(parentNode);
				addData(parentNode, tree.getListCache().getChildList(id));
				runEloCollectListEndScript(parentNode);
			}
		} else {			
			tree.getListCache().getChildListThreaded(parentNode, id, tree);
		}
		// The cursor goes back to normal before a threaded load has finished.
		if (frame != null) {
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}
	
	private void runEloCollectListStartScript(ETreeNode parentNode) {
		EloScript scripting = workspace.getScripting();
                // Scripting may be missing; then no script event is fired.
                if (scripting == null)
                    return;
		scripting.callScriptFunction(ParameterScriptEvent.eloCollectListStart, parentNode.scriptParameters());
	}
	
	private void runEloCollectListEndScript(ETreeNode parentNode) {
		EloScript scripting = workspace.getScripting();
                if (scripting == null)
                    return;
		scripting.callScriptFunction(ParameterScriptEvent.eloCollectListEnd, parentNode.scriptParameters());
	}

	/**
	 * add data to a tree node. If no children are given, the node doesnt allow
	 * children. In contrast, if children are given, the node allow
	 * children.<br>
	 * If {@link #onlyStructure} is set, only structures are shown; otherwise
	 * both, structures and documents.
	 */
	public synchronized void addData( ETreeNode parentNode, Sord[] children) {
		log.debug("called, parentNode : " + parentNode);
		// Old children are removed first, so calling this again replaces them rather than adding
		// duplicates.
		try{
			parentNode.removeAllChildren();
			boolean hasNoChildren = ((children == null) || (children.length == 0));
			parentNode.setAllowsChildren(!hasNoChildren);
			// A null or empty array turns the node into a leaf and returns after
			// nodeStructureChanged, so the tree is notified of the removal here.
			if(hasNoChildren) {
				nodeStructureChanged(parentNode);
				return;
			}
			for (Sord sord : children) {
				if (!onlyStructure || SordUtil.isStructure(sord)) {
					parentNode.add(new ETreeNode(workspace, sord,parentNode.getObjId()));
				}
			}
		}catch(Exception exc){
			log.warn("Exception adding tree node: ", exc);
		}
		// Runs even after an exception, so the tree shows any nodes that were already added.
		nodeStructureChanged(parentNode);
	}
}
