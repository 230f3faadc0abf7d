/*
 * Unselects a line in whichever component the active navigation view displays, returning 1, 2 or
 * -2.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;

class UnselectLine {

	private static final Int32 ERROR = new Int32(-2);
	
	private final int lineNo;
	
	private final Globals globals;
	
	UnselectLine(Int32 lineNo, Globals globals) {
		this.lineNo = (int)lineNo.getValue();
		this.globals = globals;
	}

	Int32 execute() {
		JComponent displayComponent = globals.workspace.getNavigationBar().getActive().getDisplayComponent();
		// Stays 2 unless a table row is actually deselected; components that are neither a tree
		// nor a table also return 2.
		int result = 2;
		if (displayComponent instanceof JTree) {
			JTree tree = (JTree)displayComponent;
			if (!isValidIndex(lineNo, tree)) {
				return ERROR;
			}
			// For a tree the index is checked only against the root's direct children, and then
			// the whole tree selection is cleared.
			tree.getSelectionModel().clearSelection();
		} else if (displayComponent instanceof JTable) {
			JTable table = (JTable)displayComponent;
			if (!isValidIndex(lineNo, table)) {
				return ERROR;
			}
			int[] selectedLines = table.getSelectedRows();
			for (int i=0; i<selectedLines.length; i++) {
				if (selectedLines[i] == lineNo) {
					table.getSelectionModel().removeSelectionInterval(lineNo, lineNo);
					result = 1;
					break;
				}
			}
		}
		return new Int32(result);
	}
	
	private boolean isValidIndex(int index, JTree tree) {
		TreeNode root = (TreeNode)tree.getModel().getRoot();
		return index >= 0 && index < root.getChildCount();
	}

	private boolean isValidIndex(int index, JTable table) {
		return index >= 0 && index < table.getRowCount();
	}

}
