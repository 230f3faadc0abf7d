/*
 * Matcher that accepts every tree node, so nothing is ever filtered out.
 */
package de.brivetor.client.treeselectdialog;

import de.brivetor.client.elotree.ETreeNode;

public class AllExtensionsMatcher implements FileExtensionMatcher {

	@Override
	public boolean match(ETreeNode node) {
		return true;
	}

}
