/*
 * Keeps a HashMap from every covered cell to the CellSpan that covers it, so finding the span for
 * any cell is one hash lookup. addCellSpan and removeCellSpan walk the same inclusive rectangle,
 * writing or deleting one key per cell, and then fire insert or delete events.
 */
package com.sysalor.table.span;

import java.util.HashMap;

public class DefaultSpanModel extends AbstractSpanModel {

    private class Holder {
        int row, column;

        @Override
        public int hashCode() {
            // Different cells can share a hash, for example (2,0) and (0,1) both give 2; equals
            // tells them apart.
            return row + column * 2;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Holder h))
                return false;
            return h.row == row && h.column == column;
        }
    }

    private HashMap<Holder, CellSpan> cellSpans = new HashMap<>();
    /**
     * This is a probe key reused for lookups only. Stored keys are always fresh Holders, because
     * changing a key already in the map would break its hashing.
     */
    private Holder holder = new Holder();

    public void addCellSpan(CellSpan cellSpan) {
        int startRow = cellSpan.getSpannedRow();
        int startColumn = cellSpan.getSpannedColumn();
        // The end is anchor plus extent and the loops use <=. Anchor (3,4) with rowSpan 1 and
        // columnSpan 2 therefore covers rows 3–4 and columns 4–6, which is six entries.
        int endRow = startRow + cellSpan.getRowSpan();
        int endColumn = startColumn + cellSpan.getColumnSpan();
        for (int i = startRow; i <= endRow; ++i)
            for (int j = startColumn; j <= endColumn; ++j) {
                Holder h = new Holder();
                h.row = i;
                h.column = j;
                // If spans overlap, a shared cell now maps to the newer span.
                cellSpans.put(h, cellSpan);
            }
        fireSpanCellInserted(cellSpan);
    }

    @Override
    public CellSpan getCellSpanAt(int row, int column) {
        holder.row = row;
        holder.column = column;
        // Returns null when no span covers the cell.
        return cellSpans.get(holder);
    }

    public void removeAllCellSpans() {
        cellSpans.clear();
        fireSpanDataChanged();
    }

    /**
     * Any covered cell identifies the whole span. If the cell is not covered, nothing is removed
     * and no event fires.
     */
    public void removeCellSpan(int row, int column) {
        holder.row = row;
        holder.column = column;
        CellSpan cs = cellSpans.get(holder);
        if (cs != null)
            removeCellSpan(cs);
    }

    public void removeCellSpan(CellSpan cellSpan) {
        int startRow = cellSpan.getSpannedRow();
        int startColumn = cellSpan.getSpannedColumn();
        int endRow = startRow + cellSpan.getRowSpan();
        int endColumn = startColumn + cellSpan.getColumnSpan();
        for (int i = startRow; i <= endRow; ++i)
            for (int j = startColumn; j <= endColumn; ++j) {
                Holder h = new Holder();
                h.row = i;
                h.column = j;
                // This deletes every key in the rectangle, including cells that an overlapping
                // span took over later.
                cellSpans.remove(h);
            }
        fireSpanCellDeleted(cellSpan);
    }
}
