/*
 * Expands every folder below the selected node of the active navigation tree, breadth first, up to
 * a cap on newly expanded folders. openTree stores the tree's model in the treeModel field, which
 * walkLinear then reads for child counts, so openTree must run before walkLinear. While the walk
 * runs, the tree's goto-path flag is on. The flag and the wait cursor are reset afterwards even if
 * the walk throws. isEnabled requires a single non-root structure in the archive, root or
 * clipboard views, or, in the search view, a single structure or a single virtual node.
 */
package de.brivetor.client.function;

import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeModel;
import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.virtualtree.VirtualTree;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Opens a full (sub) tree 
 */
public class FctOpenSubtree extends AbstractFunction
{
	private static Log log = LogFactory.getLog(FctOpenSubtree.class);

	private ETreeModel treeModel;

	/**
	 * Constructor
	 * @param workspace
	 */
	public FctOpenSubtree(Workspace workspace) { 
		super(workspace);
	}

	@Override
	public void execute()
	{
		log.debug("called"); 
		
		// Get the tree and it's selection
		final NavigationView activeView = workspace.getNavigationBar().getActive();
		final JComponent displayComponent = activeView.getDisplayComponent();

		// A VirtualTree display allows up to 10000 expansions and any other ETree allows 100; any
		// other component does nothing.
		if(displayComponent instanceof  VirtualTree) {
			ETree virtualTree = (ETree)displayComponent;		
			openTree(virtualTree, displayComponent, 10000); 
		}
		else if(displayComponent instanceof ETree) { 
			ETree tree = (ETree)displayComponent;
			openTree(tree, displayComponent,100); 
		}
	}

	/**
	 * Open the folders below the selected node of the given tree
	 * @param tree
	 * @param displayComponent
	 * @param maxFolderToOpen
	 */
	private void openTree(final ETree tree, final JComponent displayComponent, int maxFolderToOpen)
	{
		log.debug("maxFolderToOpen=" + maxFolderToOpen); 
		
		treeModel = (ETreeModel) tree.getModel();
		// The selected node is the start of the walk, and its path is scrolled back into view
		// after the expansion.
		ETreeNode selTreeNode = (ETreeNode) tree.getSelectedTreeNode();
		TreePath treeNodePath = tree.getSelectionPath(); 
		
		workspace.setWaitCursor();
		try {
			walkLinear(tree, selTreeNode, treeNodePath, maxFolderToOpen); 
			tree.scrollPathToVisible(treeNodePath); 
		} finally {
			// Reset even if the walk fails.
			tree.setGotoPathActive(false);
			workspace.setNormalCursor(); 
		}
	}

	/**
	 * linear (breadth first) tree walk which expands the folders
	 * @param tree
	 * @param treeNode start node
	 * @param path
	 * @param maxFolderToOpen
	 */
	private void walkLinear(ETree tree, ETreeNode treeNode, TreePath path, int maxFolderToOpen) {
		log.debug("called");
		
		// The vector serves as a FIFO queue: remove(0) takes the oldest entry, which makes the
		// walk breadth first.
		final Vector<ETreeNode> notExpanded = new Vector<ETreeNode>();
		notExpanded.add(treeNode);
		ETreeNode currentNode;
		int childCount;
		int j;
		// Only folders that this walk actually expands are counted. For example, with a cap of
		// 100, the loop stops after 100 new expansions even if folders are still queued.
		int counter = 0;
		workspace.setWaitCursor(); 
		tree.setGotoPathActive(true); 
		
		while (notExpanded.size() > 0 && counter < maxFolderToOpen)
		{
			currentNode = notExpanded.remove(0);
			TreePath currentPath = new TreePath(currentNode.getPath()); 
			
			// An already expanded node is not counted, but its child folders are still queued.
			if (!tree.isExpanded(currentPath))				
			{
				tree.expandPath(currentPath); // opens current node
				counter++;
			}

			// queue all child nodes which are folders
			childCount = treeModel.getChildCount(currentNode);
			for (j = 0; j < childCount; j++)
			{
				final ETreeNode childNode = (ETreeNode) currentNode.getChildAt(j);
				// Only structure nodes are queued, so documents are never expanded.
				if (SordUtil.isStructure(childNode.getSord()))
				{
					notExpanded.add(childNode);
				}
			}
		}
		tree.setGotoPathActive(false); 
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		return 	(((selection.isArchiveRootView() || selection.isArchiveView() || selection.isClipboardView()) && selection.isSingleStructure() && !selection.isRootSelection())  ||
				  (selection.isSearchView() && ( selection.isSingleStructure() || selection.getNumVirtualNodesSelected() == 1))); 
	}

}
