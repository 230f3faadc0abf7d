/*
 * Selects a row in whatever component the active navigation view displays, first checking the row
 * number against a tree's root children or a table's row count. Only JTree and JTable are handled;
 * for any other component nothing is selected and the input number is still returned. In a table
 * under the view named "Intray", the row is also passed to globals.fileAtIndex.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;

/**
 * Selects a line of a tree or table. Trees only allow selection of the
 * children of the root node.
 * 
 * Takes: line number (top is 0)
 * 
 * Returns: line number, or -1 if the line number is invalid
 */
class SelectLine
{
    /**
     * Returned for an out-of-range row; the one shared instance serves every failure.
     */
    private static final Int32 ERROR = new Int32(-1);

    private final int lineNo;
    private final Globals globals;

    SelectLine(Int32 lineNo, Globals globals)
    {
        this.lineNo = (int)lineNo.getValue();
        this.globals = globals;
    }

    Int32 execute()
    {
        JComponent displayComponent = globals.workspace.getNavigationBar().getActive().getDisplayComponent();

        if (displayComponent instanceof JTree tree) {
            if ( ! isValidIndex(lineNo, tree)) {
                return ERROR;
            }

            selectRow(tree);
        } else if (displayComponent instanceof JTable table) {
            if ( ! isValidIndex(lineNo, table)) {
                return ERROR;
            }

            table.setRowSelectionInterval(lineNo, lineNo);

            // Only the in-tray view also updates the file held by globals; other tables change
            // just the row selection.
            if (globals.workspace.getNavigationBar().getActive().getName().equals("Intray")) { //$NON-NLS-1$
                globals.fileAtIndex(lineNo);
            }
        }

        return new Int32(lineNo);
    }

    /**
     * Valid rows run from 0 to childCount-1 of the root; e.g. a root with 3 children accepts 0, 1
     * and 2 and rejects 3 and -1.
     */
    private boolean isValidIndex(int index, JTree tree)
    {
        TreeNode root = (TreeNode)tree.getModel().getRoot();
        return index >= 0 && index < root.getChildCount();
    }

    private void selectRow(JTree tree)
    {
        TreeNode root = (TreeNode)tree.getModel().getRoot();
        TreeNode child = root.getChildAt(lineNo);
        // The path holds only root and child, so only first-level nodes can be selected, never
        // deeper ones.
        javax.swing.tree.TreePath path = new javax.swing.tree.TreePath(new Object[] { root, child });
        tree.getSelectionModel().setSelectionPath(path);
    }

    private boolean isValidIndex(int index, JTable table)
    {
        return index >= 0 && index < table.getRowCount();
    }
}
