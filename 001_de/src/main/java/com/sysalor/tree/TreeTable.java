package com.sysalor.tree;

import com.sysalor.table.AdvancedJTable;

/**
 * A table that shows the rows of a {@link TreeTableModel} in groups.
 */
public class TreeTable extends AdvancedJTable {

	private static final long serialVersionUID = -3404582930963707307L;

	public TreeTable(TreeTableModel<?> model) {
		super(model);
	}
}
