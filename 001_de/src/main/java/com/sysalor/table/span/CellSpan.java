/*
 * A mutable record of a span's anchor cell (spannedRow, spannedColumn) and its extent (rowSpan,
 * columnSpan). DefaultSpanModel adds each extent to the anchor and counts both ends, so an extent
 * of 0 covers one cell in that direction.
 */
package com.sysalor.table.span;

public class CellSpan {
    protected int spannedRow;
    protected int spannedColumn;
    protected int rowSpan;
    protected int columnSpan;

    /**
     * The sentinels are negative, so they never equal a real row or column index.
     */
    public static final int ALL_ROWS = -1;
    public static final int ALL_COLUMNS = -2;

    public CellSpan(int spannedRow, int spannedColumn, int rowSpan, int columnSpan) {
        this.spannedRow = spannedRow;
        this.spannedColumn = spannedColumn;
        this.rowSpan = rowSpan;
        this.columnSpan = columnSpan;
    }

    public int getColumnSpan() {
        return columnSpan;
    }

    public int getRowSpan() {
        return rowSpan;
    }

    public int getSpannedColumn() {
        return spannedColumn;
    }

    public int getSpannedRow() {
        return spannedRow;
    }

    /**
     * The setters notify no model. DefaultSpanModel derives the covered cells from the current
     * values on both add and remove, so a change made after adding makes a later removal cover a
     * different rectangle.
     */
    public void setColumnSpan(int newColumnSpan) {
        this.columnSpan = newColumnSpan;
    }

    public void setRowSpan(int newRowSpan) {
        this.rowSpan = newRowSpan;
    }

    public void setSpannedColumn(int newSpannedColumn) {
        this.spannedColumn = newSpannedColumn;
    }

    public void setSpannedRow(int newSpannedRow) {
        this.spannedRow = newSpannedRow;
    }
}
