package com.sysalor.table.styles;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Called per rendered cell, so apply should be cheap and leave selected cells in a consistent
 * state.
 */
public interface Style {
	
	/**
	 * Implementations of apply(..) must handle selected cells.
	 * 
	 * @param c
	 * @param table
	 * @param row
	 * @param column
	 */
	public abstract void apply(Component c, JTable table, int row, int column);
}
