/*
 * Single-method test that decides whether a tree node's permissions satisfy a filter.
 */
package de.brivetor.client.guiutil.treefilter;

import de.brivetor.client.elotree.ETreeNode;

public interface PermissionsMatcher {

	boolean match(ETreeNode etreeNode);

}
