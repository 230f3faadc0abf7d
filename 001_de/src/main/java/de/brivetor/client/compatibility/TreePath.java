/*
 * Splits a script-supplied path into PathElements and walks it down the virtual tree of the first
 * search view. Each element expands one child, until an element asks to select the first child or
 * to select nothing.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.elotree.ETree;
import de.brivetor.client.searchResult.SearchView;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Expandable path.
 *
 */
class TreePath {

	private final PathElement[] path;
	
	TreePath(BStr path) {
		this.path = PathElement.split(path.getValue()); 
	}

	void expand(Globals globals) {
		SearchView view = globals.workspace.getNavigationBar().getSearchViews().iterator().next();
		ETree tree = view.getVirtualTree();
		// Without a virtual tree the call does nothing.
		if (tree != null) {
			expand(tree);
		}
	}
	
	private void expand(ETree tree) {
		DefaultMutableTreeNode currentNode = tree.getRoot();
		for (PathElement currentElement : path) {
			if (currentElement.isSelectFirstChild()) {
				// Selects the first child of the node reached so far and ends the walk;
				// getFirstChild throws NoSuchElementException when that node has no children.
				DefaultMutableTreeNode first = (DefaultMutableTreeNode)currentNode.getFirstChild();
				tree.getSelectionModel().setSelectionPath(new javax.swing.tree.TreePath(first.getPath()));
				break;
			}
			if (currentElement.isSelectNothing()) {
				break;
			}
			// Any other element returns the node from which the walk continues.
			currentNode = currentElement.expandChild(tree, currentNode);
		}
	}

}
