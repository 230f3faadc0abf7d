package de.brivetor.client.newoptiondialog.functionlist;

import com.sysalor.table.ObjectTableModel;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.guiutil.table.ColumnWidthModel;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Creates the data of the table represents the function shortcut panel.
 */
public class ShortcutTableModel extends ObjectTableModel<ShortcutData> implements ColumnWidthModel {

	private static final long serialVersionUID = 1562697278229441467L;
	private static final Log log = LogFactory.getLog(ShortcutTableModel.class);
	private final ResourceBundle resources;

	public static final int FUNCTION_NAME = 0;
	public static final int FUNCTION_SHORTCUT = 1;

	public ShortcutTableModel() {
		// Columns are set right after super(null) through setTableColumns.
		super(null);
		resources = ResourceBundle.getBundle("de.brivetor.client.translate.ToolbarConfigurationPanel");
		setTableColumns();
	}

	/**
	 * Sets the table columns headers
	 */
	private void setTableColumns() {
		// Two headers: column 0 holds the function name and column 1 the shortcut.
		final String[] columnHeaders = new String[2];
		for (int i = 0; i < columnHeaders.length; i++) {
			String header = null;
			if (i == FUNCTION_NAME) {
				header = resources.getString("functionsLabel");
			} else if (i == FUNCTION_SHORTCUT) {
				header = resources.getString("shortcutsLabel");
			}
			columnHeaders[i] = header;
		}
		super.setColumns(columnHeaders);
	}

	/**
	 * Returns the function data of a specific row and column
	 * 
	 * @return the function
	 */
	@Override
	public Object getValueAt(ShortcutData row, int columnIndex) {
		switch (columnIndex) {
			case FUNCTION_NAME:
				return row.fctName;
			case FUNCTION_SHORTCUT:
				return row.shortcut;
			// Hidden column 1002 returns the function id; the transfer handler and tooltips read
			// it.
			case 1002:
				return row.fctId;
			default:
				return null;
		}
	}

	/**
	 * Set object value on the selected table cell.
	 * 
	 * @param row table functions
	 * @param aValue the new shortcut
	 * @param column table column
	 */
	@Override
	public void setValueAt(ShortcutData row, Object aValue, int column) {
		
		log.debug("called");
		// Any column write replaces the shortcut, whatever column is given, and a null value
		// throws.
		row.shortcut = aValue.toString();
		log.debug(aValue);
	}

	/**
	 * Return the column Class
	 */
	@Override
	public Class<?> getColumnClass(int c) {
		switch (c) {
			default:
				return String.class;
		}
	}

	/**
	 * Set a table cell editable or not
	 * 
	 * @return true if cell is editable, false otherwise
	 */
	@Override
	public boolean isCellEditable(int row, int col) {
		// No cell is editable, so setValueAt is reached only by direct calls.
		switch (col) {
			default:
				return false;
		}
	}

	@Override
	public TableConstants.Column[] getColumnDefinitions() {
		return new TableConstants.Column[] { TableConstants.Column.INDEX_VALUE, TableConstants.Column.INDEX_VALUE};
	}

}
