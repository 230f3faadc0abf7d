package com.sysalor.tree;

import java.util.Comparator;

/**
 * The {@code DefaultTreeTableComparator} class is a subclass of the
 * {@code TreeTableComparator} class. This class is a specialization of the
 * {@code TreeTableComparator} for grouping the {@code TreeTableModel} by one
 * column.
 * <p>
 * Example (group by the first column):
 * 
 * {@code treeModel.addRowComparator(new DefaultTreeTableComparator<Object>(treeModel, 0));}
 * 
 * @param T
 *            the type of rows in the {@code TreeTableModel} to which this
 *            {@code DefaultTreeTableComparator} is applied
 */
public class DefaultTreeTableComparator<T> extends TreeTableComparator<T> {

	protected int column;

	public DefaultTreeTableComparator(TreeTableModel<T> model, int column) {
		super(model);
		this.setColumn(column);
	}

	@Override
	public int compare(T r1, T r2) {
		// Values are read through the model, so r1 and r2 must be row objects that model knows.
		Object v1 = model.getCellValue(r1, column);
		Object v2 = model.getCellValue(r2, column);

		// Null values sort after everything else.
		if (v1 == null) {
			return v2 == null ? 0 : 1;
		}
		if (v2 == null) {
			return -1;
		}

		// The comparator is picked by the class of v1 only, so mixed types in one column can make
		// compare throw ClassCastException.
		@SuppressWarnings("unchecked")
		Comparator<Object> c = (Comparator<Object>) model.getDefaultComparator(v1.getClass());
		return c.compare(v1, v2);
	}

	public int getColumn() {
		return column;
	}

	@Override
	public boolean isGroupedByColumn(int column) {
		return this.column == column;
	}

	/**
	 * Every column change calls refresh on the model, including the one made in the constructor.
	 */
	public void setColumn(int column) {
		this.column = column;
		model.refresh();
	}

	@Override
	public String toString() {
		return String.valueOf(column);
	}
}
