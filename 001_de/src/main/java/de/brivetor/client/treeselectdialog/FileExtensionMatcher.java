/*
 * Predicate interface that decides whether a given tree node matches.
 */
package de.brivetor.client.treeselectdialog;

import de.brivetor.client.elotree.ETreeNode;

public interface FileExtensionMatcher {
    public boolean match(ETreeNode etn);
}
