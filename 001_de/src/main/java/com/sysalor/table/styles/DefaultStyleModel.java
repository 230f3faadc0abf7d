/*
 * Keeps an ordered list of Style objects and runs them on one cell component. Styles run in list
 * order, so a later style can overwrite what an earlier one set.
 */
package com.sysalor.table.styles;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JTable;

public class DefaultStyleModel implements StyleModel {
	
	protected ArrayList<Style> styles = new ArrayList<Style>();

	public void addStyle(Style s) {
		this.styles.add(s);
	}

	/**
	 * Every style gets the same component in turn. With an empty list the component is left
	 * unchanged.
	 */
	public void applyStyles(Component c, JTable table, int row, int column) {
		for(int i = 0;i< this.styles.size();i++) {
			Style s = this.styles.get(i);
			s.apply(c, table, row, column);
		}
		
	}

	public void clearStyles() {
		this.styles.clear();
	}

	public Style getStyle(int i) {
		return this.styles.get(i);
	}

	public Style[] getStyles() {
		Style[] ret = new Style[this.styles.size()];
		return this.styles.toArray(ret);
	}

	public void insertStyle(Style s, int index) {
		this.styles.add(index, s);		
	}

	/**
	 * Removes only the first entry equal to s, so a style added twice is still applied once
	 * afterwards.
	 */
	public void removeStyle(Style s) {
		this.styles.remove(s);
	}
}
