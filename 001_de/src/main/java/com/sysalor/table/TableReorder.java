/*
 * Restores a JTable's row selection after its rows are reordered. rowsReordered stores the event's
 * row map and the rows selected at that moment. A later reselectTableRows call maps each stored
 * row through that map, selects the results and scrolls to the last one. The two calls must come
 * in that order, and because the map is dropped after reselecting, a second call does nothing
 * until the next event.
 */
package com.sysalor.table;

import com.sysalor.event.ReorderEvent;
import com.sysalor.event.ReorderListener;

import java.awt.Rectangle;

import javax.swing.JTable;

public class TableReorder implements ReorderListener {

    /**
     * The table the assistent operates on.
     */
    protected JTable table = null;

    /**
     * array of preselected rows in the table
     */
    protected int[] selectedRows;

    /**
     * row map of the last reorder event
     */
    protected int[] changedIndices;

    public TableReorder(final JTable table) {
        setTable(table);
    }

    public void reselectTableRows() {
        reselectTableRows(selectedRows, changedIndices);
        changedIndices = null;
    }

    public void reselectTableRows(final int[] selRows, final int[] mapIndex) {
        // mapIndex[old] gives the new row, and a negative value means the row is skipped. The loop
        // stops at the first selected row outside the map. For example, map {2,0,-1,1} with
        // selection {0,2,3} selects rows 2 and 1, skips -1, and scrolls to row 1.
        if ((mapIndex != null) && (selRows != null)) {
            final int len = selRows.length;
            final int maxlen = mapIndex.length;

            int lastRow = -1;
            // Marking the selection as adjusting lets selection listeners treat the clear and
            // re-adds as one change.
            table.getSelectionModel().setValueIsAdjusting(true);
            table.clearSelection();
            for (int i = 0; (i < len) && (selRows[i] < maxlen); i++) {
                final int row = mapIndex[selRows[i]];
                if (row >= 0) {
                    table.addRowSelectionInterval(row, row);
                    lastRow = row;
                }
            }
            table.getSelectionModel().setValueIsAdjusting(false);
            if (lastRow >= 0) {
                // scroll to last valid row
                final Rectangle r = table.getVisibleRect();
                final Rectangle r2 = table.getCellRect(lastRow, 0, false);
                // Only the vertical position is taken from the cell, so the horizontal scroll
                // stays where it was.
                r2.width = r.width;
                r2.x = r.x;
                table.scrollRectToVisible(r2);
            }
        }
    }

    @Override
    public void rowsReordered(final ReorderEvent e) {
        // save the row map and the current selection
        changedIndices = e.getRowMap();
        selectedRows = table.getSelectedRows();
    }

    public void setTable(final JTable newTable) {
        if (newTable == null) {
            throw new NullPointerException("newTable argument cannot be null!");
        }
        table = newTable;
    }
}
