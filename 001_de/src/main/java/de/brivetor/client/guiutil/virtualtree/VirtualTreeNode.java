/*
 * A tree node built either from a Sord or from raw id and title values, carrying two flags: fake,
 * for structure nodes, and search result, for hits. Every insert re-sorts the children by title
 * with the default-locale Collator, so siblings stay in alphabetical order whatever order they
 * were added in.
 */
package de.brivetor.client.guiutil.virtualtree;

import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VirtualTreeNode extends ETreeNode implements Comparable<VirtualTreeNode> {

	private static final long serialVersionUID = -4504723572747444074L;
	
	private static Log log = LogFactory.getLog(VirtualTreeNode.class);
	private static final VirtualTreeNodeComparator comparator = new VirtualTreeNodeComparator();

	private boolean fakeNode;
	private boolean searchResult;

	public VirtualTreeNode(Workspace workspace, Sord sord, boolean fakeNode) {
		super(workspace, sord);
		this.fakeNode = fakeNode;
		log.debug("virtual tree node was created");
	}

	public boolean isFakeNode() {
		return fakeNode;
	}

	public boolean isSearchResult() {
		return searchResult;
	}

	public void setSearchResult(boolean searchResult) {
		this.searchResult = searchResult;
	}

	/**
	 * This constructor always marks the node as fake, whatever id it is given.
	 */
	public VirtualTreeNode(Workspace workspace, int objId, String guid, String title, int colorNo,
			int typeNo) {
		super(workspace, objId, guid, title, colorNo, typeNo, 1000);
		this.fakeNode = true;
	}

	@Override
	public void insert(MutableTreeNode newChild, int childIndex) {
		setAllowsChildren(true);
		super.insert(newChild, childIndex);
		Collections.sort(children, comparator);
	}

	@Override
	public int compareTo(VirtualTreeNode otherTreeNode) {
		// Compares getOnlyTitle values with a Collator for the default locale.
		return Collator.getInstance().compare(this.getOnlyTitle(), 
				otherTreeNode.getOnlyTitle());
	}
	
	private static class VirtualTreeNodeComparator implements Comparator<TreeNode> {

		@Override
		public int compare(TreeNode arg0, TreeNode arg1) {
			return ((VirtualTreeNode) arg0).compareTo((VirtualTreeNode) arg1);
		}
		
	}

}
