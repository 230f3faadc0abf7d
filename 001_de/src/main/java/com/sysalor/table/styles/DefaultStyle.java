package com.sysalor.table.styles;

import com.sysalor.utils.Utils;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

/**
 * Colours rows by parity of the view row index. Selected cells are left untouched so the table's
 * selection colour shows; a null colour falls back to the table background.
 */
public class DefaultStyle implements Style {

	/*
	 * 
	 * This class can be used to have rows in different colors.
	 * If oddColor of evenColor is null, the default table color will be used.
	 *
	 */
	
	protected Color oddColor = null;
	protected Color evenColor = null;
	
	public DefaultStyle() {}
	
	public DefaultStyle(Color oddColor, Color evenColor) {
		// Even is set before odd; the setters only assign, so the order has no effect.
		this.setEvenColor(evenColor);
		this.setOddColor(oddColor);
	}
	
	public void apply(Component c, JTable table, int row, int column) {
		boolean isSelected = table.isCellSelected(row,column);
		if (!isSelected) {
			if(Utils.isOdd(row)) {
				if(this.oddColor != null) c.setBackground(this.oddColor);
				else {
					c.setBackground(table.getBackground());
				}
			}
			else {
				if(this.evenColor != null) c.setBackground(this.evenColor);
				else {
					c.setBackground(table.getBackground());
				}
			}
		}
	}

	public Color getEvenColor() {
		return evenColor;
	}

	public Color getOddColor() {
		return oddColor;
	}

	public void setEvenColor(Color evenColor) {
		this.evenColor = evenColor;
	}

	public void setOddColor(Color oddColor) {
		this.oddColor = oddColor;
	}
}
