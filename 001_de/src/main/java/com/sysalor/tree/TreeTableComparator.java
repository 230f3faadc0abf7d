package com.sysalor.tree;

import java.util.Comparator;

/**
 * Groups the rows of a {@link TreeTableModel}: rows that compare equal form one group of a tree
 * level.
 *
 * @param <T> the type of the rows
 */
public abstract class TreeTableComparator<T> implements Comparator<T> {

	protected final TreeTableModel<T> model;

	protected TreeTableComparator(TreeTableModel<T> model) {
		this.model = model;
	}

	/**
	 * Whether the groups are formed by the values of this column.
	 */
	public abstract boolean isGroupedByColumn(int column);
}
