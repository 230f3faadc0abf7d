package com.sysalor.table;

import com.sysalor.event.FilterModelListener;

import javax.swing.table.TableModel;

/**
 * Table model that shows the rows of another model which pass the current filter.
 */
public interface FilterListModel extends FilterModelListener {

	TableModel getUnfilteredTableModel();
}
