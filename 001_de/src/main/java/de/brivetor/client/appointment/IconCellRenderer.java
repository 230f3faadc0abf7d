/*
 * Base renderer for icon columns of the appointment table: the string renderer first prepares the
 * cell, then getIcon supplies the icon and setCellText replaces the text. Subclasses override
 * these hooks and setIconAlignment; this base draws a blank, centred icon with empty text.
 */
package de.brivetor.client.appointment;

import de.brivetor.client.guiutil.table.StringTableCellRenderer;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class IconCellRenderer extends StringTableCellRenderer {

	private static final long serialVersionUID = 4503278708875984691L;

	public IconCellRenderer(Workspace workspace) {
		super();
		// Runs from the constructor, so a subclass override executes before that subclass's own
		// field initialisers; the overrides shown here only set label properties.
		setIconAlignment();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
		// Order matters: the superclass sets text and colours first, then icon and text are
		// overridden for this cell.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
		setIcon(getIcon(table, row));
		setCellText();
		return this;
	}

	protected void setIconAlignment() {
		setHorizontalAlignment(SwingConstants.CENTER);
		setVerticalAlignment(SwingConstants.CENTER);
	}

	protected void setCellText() {
		setText("");
	}

	/**
	 * Returns the AppointmentData held in model column 1002 of the row, or null when that cell
	 * holds anything else.
	 */
	protected static AppointmentData getCurrentAppointment(JTable table, int row) {

		Object currObject = table.getModel().getValueAt(row, 1002);
		if (currObject instanceof AppointmentData) {
			return (AppointmentData) currObject;
		}
		return null;
	}

	/**
	 * @param table
	 * @param row
	 * @return only blank icon
	 * Shall be overwritten by subclasses
	 */
	protected ImageIcon getIcon(JTable table,int row) {
		return new ImageIcon();
	}
}
