/*
 * Stores each ReorderEvent's row map for TableReorder; a null map, as restoreTree fires before
 * rebuilding, makes it save the table's selected rows.
 */
package com.sysalor.tree;

import com.sysalor.event.ReorderEvent;
import com.sysalor.table.TableReorder;

import javax.swing.JTable;

public class TreeTableReorder extends TableReorder
{

    public TreeTableReorder(JTable table)
    {
        super(table);
    }

    public void rowsReordered(ReorderEvent e)
    {
        changedIndices = e.getRowMap();
        if (changedIndices == null)
        {
            selectedRows = table.getSelectedRows();
        }
    }
}
