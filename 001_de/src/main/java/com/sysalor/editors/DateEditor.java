/*
 * Edits Date cells with one JSpinner reused for every cell: getTableCellEditorComponent loads the
 * cell's date into it, and getCellEditorValue reads the spinner's value back when editing stops.
 */
package com.sysalor.editors;

import java.awt.Component;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractCellEditor;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

/**
 * Table cell editor for Date values: a date and time spinner.
 */
public class DateEditor extends AbstractCellEditor implements TableCellEditor {

	private static final long serialVersionUID = -5047916931658396449L;

	/**
	 * The model is unbounded (null start and end), and the minute is its default step field.
	 */
	private final JSpinner spinner = new JSpinner(new SpinnerDateModel(new Date(), null, null, Calendar.MINUTE));

	public DateEditor() {
		spinner.setEditor(new JSpinner.DateEditor(spinner));
	}

	/**
	 * Brings the spinner to the current look and feel.
	 */
	public void updateUI() {
		SwingUtilities.updateComponentTreeUI(spinner);
	}

	@Override
	public Object getCellEditorValue() {
		return spinner.getValue();
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// A null or non-Date cell starts at the current time, so confirming it without changes
		// stores the current time.
		spinner.setValue(value instanceof Date ? (Date) value : new Date());
		return spinner;
	}
}
