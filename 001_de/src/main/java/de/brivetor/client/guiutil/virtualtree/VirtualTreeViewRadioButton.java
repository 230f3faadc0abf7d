/*
 * A radio button that keeps the TreeViewObject passed to its constructor, so a handler can read
 * back which tree view the button stands for.
 */
package de.brivetor.client.guiutil.virtualtree;

import javax.swing.JRadioButton;

public class VirtualTreeViewRadioButton extends JRadioButton {
	
	private static final long serialVersionUID = -8682879559806142626L;
	
	private TreeViewObject treeViewObject;
	
	public VirtualTreeViewRadioButton(TreeViewObject treeViewObject) {
		this.treeViewObject = treeViewObject;
	}
	
	public TreeViewObject getTreeViewObject() {
		return this.treeViewObject;
	}
}
