/*
 * Runs the binary insertion search over a tree node's children; setParent must be called first,
 * since counting and reading children need the parent.
 */
package de.brivetor.client.guiutil.functionshelper;

import javax.swing.tree.DefaultMutableTreeNode;

class FindTreeSortedPosition extends FindSortedPosition<DefaultMutableTreeNode> {
	private DefaultMutableTreeNode parent;

	public void setParent(DefaultMutableTreeNode parent) {
		this.parent = parent;
	}

	@Override
	int getElementCount() {
		return parent.getChildCount();
	}

	@Override
	DefaultMutableTreeNode getElementAt(int index) {
		return (DefaultMutableTreeNode) parent.getChildAt(index);
	}
}
