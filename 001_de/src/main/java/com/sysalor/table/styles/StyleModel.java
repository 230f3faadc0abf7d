package com.sysalor.table.styles;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Holds an ordered list of styles; index-based methods follow that order, and applyStyles runs
 * them first to last.
 */
public interface StyleModel {

	public abstract void addStyle(Style s);
	
	public abstract void applyStyles(Component c, JTable table, int row, int column);
	
	public abstract void clearStyles();
	
	/**
	 * Returns the Style that is stored at the given index 
	 * in the model.
	 * 
	 * @param i
	 * @return
	 */
	public abstract Style getStyle(int i);
	
	/**
	 * Returns all of the styles in the model.
	 * 
	 * @return
	 */
	public abstract Style[] getStyles();
	
	/**
	 * Insert a Style at the given index in the stylemodel.
	 * 
	 * @param s
	 * @param index
	 */
	public abstract void insertStyle(Style s, int index);
	
	/**
	 * Removes the given Style from the stylemodel
	 * 
	 * @param s
	 */
	public abstract void removeStyle(Style s);
}
