package com.sysalor.tree;

/**
 * Decides how many footer rows (e.g. sums) a group of a {@link TreeTableModel} gets.
 */
public interface Footer {

	/**
	 * @param group a group row of the tree
	 * @return the number of footer rows added below the group's rows
	 */
	int getFooterSize(TreeTableRow group);
}
