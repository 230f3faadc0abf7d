/*
 * Renders table header cells. It looks up the column's sort state in a SortRendererImpl and hands
 * the sort index, the direction, the number of sorted columns and whether the column is pressed to
 * the subclass's prepareRenderer, which builds the component that is shown.
 */
package com.sysalor.table;

import java.awt.Component;
import java.io.Serializable;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public abstract class SortTableRenderer implements TableCellRenderer, Serializable {

    private static final long serialVersionUID = 1408679176441457180L;

    /**
     * Created by the constructor and shared by every cell this renderer draws. It is transient, so
     * it is not written when the renderer is serialized.
     */
    transient SortRendererImpl sortRendererImpl = null;

    public SortTableRenderer() {
        sortRendererImpl = new SortRendererImpl();
    }

    public abstract void updateUI();

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
        // Get the current state of the renderer
        final SortRendererImpl.State state = sortRendererImpl.getState(column);
        // These defaults, -1 and ascending, describe an unsorted column and are used when getState
        // returns null for this column.
        int sortIndex = -1;
        boolean ascending = true;
        if (state != null) {
            sortIndex = state.index;
            ascending = state.ascending;
        }

        // Determine if the column renderer is currently pressed
        final boolean isPressed = sortRendererImpl.getPressedColumn() == column;

        // The number of stored sort states is passed on as size.
        final int sortSize = sortRendererImpl.getStateSize();

        // Prepare the renderer for display at this column index
        return prepareRenderer(sortIndex, ascending, sortSize, isPressed, value, column);
    }

    public abstract Component prepareRenderer(int modelIndex, boolean ascending, int size, boolean isPressed, Object value, int column);
}
