/*
 * Menu action that expands collapsed nodes below a fixed tree path, breadth first, up to a set
 * number of expansions, with a wait cursor shown meanwhile. The label and icon are set once in the
 * constructor, and the path and limit are fixed at construction.
 */
package de.brivetor.client.indexdialog.field;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OpenSubtreeAction extends AbstractAction {

	private static final long			serialVersionUID	= 2782516735143410410L;

	private static Log					log					= LogFactory.getLog( OpenSubtreeAction.class );

	private final ResourceBundle		keywordText			= ResourceBundle.getBundle( "de.brivetor.client.translate.KeywordDialog" );

	private Workspace					workspace;
	private JTree						tree;
	/**
	 * Counts only nodes that were collapsed and got expanded; already expanded nodes are walked
	 * through without counting.
	 */
	private int							maxItemsToOpen;
	private TreePath					currTreePath;

	public OpenSubtreeAction(Workspace workspace, JTree tree, int maxItemsToOpen, TreePath currTreePath) {
		super();
		putValue( Action.NAME, keywordText.getString( "OpenSubtree" ) );
		putValue( Action.SMALL_ICON, ImageCache.getImageIcon( "fctIconOpenSubtree", 24 ) );
		this.workspace = workspace;
		this.tree = tree;
		this.maxItemsToOpen = maxItemsToOpen;
		this.currTreePath = currTreePath;
	}

	@Override
	public void actionPerformed( ActionEvent e ) {
		log.debug( "called" );
		openTree();
	}

	/**
	 * Expands the subtree below the current tree path; does nothing if no
	 * tree path is set
	 */
	private void openTree() {
		log.debug( "called" );
		if( currTreePath == null ) {
			log.debug( "The current tree path is null, execution will be aborted" );
			return;
		}

		Object lastPathComp = currTreePath.getLastPathComponent();
		TreeNode treeNode = (TreeNode)lastPathComp;
		workspace.setWaitCursor();
		walkLinear( treeNode, currTreePath );
		workspace.setNormalCursor();
	}

	/**
	 * Expands the non-leaf nodes breadth-first, at most maxItemsToOpen of them
	 */
	private void walkLinear( TreeNode treeNode, TreePath path ) {
		log.debug( "called" );
		// Works as a FIFO queue: taking from index 0 and appending children gives breadth-first
		// order, so nodes near the start path open before deeper ones.
		Vector<TreeNode> notExpanded = new Vector<TreeNode>();
		notExpanded.add( treeNode );

		workspace.setWaitCursor();

		int counter = 0;
		while( notExpanded.size() > 0 && counter < maxItemsToOpen ) {
			TreeNode currentNode = notExpanded.remove( 0 );
			// Nodes must be DefaultMutableTreeNode so that getPath can build the full path from
			// the root for the JTree.
			TreePath currentPath = new TreePath( ((DefaultMutableTreeNode)currentNode).getPath() );
			if( !tree.isExpanded( currentPath ) ) {
				tree.expandPath( currentPath );
				counter++;
			}
			int childCount = tree.getModel().getChildCount( currentNode );
			for( int i = 0; i < childCount; i++ ) {
				TreeNode childNode = currentNode.getChildAt( i );
				// Leaves are not queued because there is nothing to expand. With a limit of 100,
				// the walk stops after the hundredth expansion even if nodes remain.
				if( !childNode.isLeaf() ) {
					notExpanded.add( childNode );
				}
			}
		}
	}
}
