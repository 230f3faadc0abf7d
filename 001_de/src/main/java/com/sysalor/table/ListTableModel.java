package com.sysalor.table;

import java.util.List;

import javax.swing.table.TableModel;

/**
 * Table model whose rows are objects of type T.
 */
public interface ListTableModel<T> extends TableModel {

	void addRow(T row);

	void addRows(List<T> addedRows);

	void clear();

	/**
	 * Returns the value of the column <code>index</code> for the row object <code>o</code>.
	 */
	Object getCellValue(T o, int index);

	/**
	 * Returns the row objects in the order of the rows.
	 */
	List<T> getRows();

	void removeRow(int row);

	void removeRows(int[] deletedRows);
}
