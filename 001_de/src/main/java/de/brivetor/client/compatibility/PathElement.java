/*
 * Walks a Swing tree along a path given as text. split breaks the path at pilcrow characters into
 * elements. Each element can then match a child of the current node through expandChild, which
 * selects and expands that child. The caller is meant to check the "*" and "-" elements with
 * isSelectFirstChild and isSelectNothing.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.elotree.ETree;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class PathElement {
	private final String pathElement;

	PathElement(String elem) {
		pathElement = elem;
	}
	
	/**
	 * String.split drops trailing empty strings but keeps inner ones, so "A¶¶B" yields an empty
	 * element between A and B.
	 */
	static PathElement[] split(String value) {
		String[] elements = value.split("\u00B6");
		List<PathElement> list = new ArrayList<PathElement>();
		for (String elem : elements) {
			list.add(new PathElement(elem));
		}
		return list.toArray(new PathElement[list.size()]);
	}

	boolean isSelectFirstChild() {
		return pathElement.equals("*");
	}

	boolean isSelectNothing() {
		return pathElement.equals("-");
	}

	/**
	 * Compares each child's toString with the element and selects and expands the first match. If
	 * none matches, the last child checked is returned unselected; null is returned only when the
	 * parent has no children.
	 */
	DefaultMutableTreeNode expandChild(ETree tree, DefaultMutableTreeNode parent) {
		DefaultMutableTreeNode temp=null;
		for (int i=0; i < parent.getChildCount(); i++) {
			temp = (DefaultMutableTreeNode) parent.getChildAt(i);
			if (temp.toString().equals(pathElement)) {
				TreePath treePath=new TreePath(temp.getPath());
				tree.getSelectionModel().setSelectionPath(treePath);
				tree.expandPath(treePath);
				break;
			}
		}
		parent = temp;
		return parent;
	}
}
