package com.sysalor.table.span;

/**
 * This class describes the information that SpanDrawer uses
 * for painting.
 *
 */
public interface SpanModel {
	
	/**
	 * Add a SpanModelListener to the listener list
	 * @param listener the SpanModelListener to be added
	 */
	void addSpanModelListener(SpanModelListener listener);
	/**
	 * Given a row and a column, return a CellSpan object that denotes
	 * the span information.
	 * @param row
	 * @param column
	 * @return CellSpan
	 */
	CellSpan getCellSpanAt(int row, int column);
	
	/**
	 * Remove the listener
	 * @param listener
	 */
	void removeSpanModelListener(SpanModelListener listener);
}
