/*
 * Table model that holds ReplSetName rows and turns each into four displayed columns: the set
 * itself, its id, a translated yes or no for the mobile flag, and its description. Column headers
 * are translated once in the constructor from the given column definitions. The model is
 * read-only. The extra column index 1002 hands back the whole row object, so the panel can recover
 * it from a row.
 */
package de.brivetor.client.guiutil.replication;

import com.sysalor.table.ObjectTableModel;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.guiutil.table.ColumnWidthModel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.ReplSetName;

import java.util.ResourceBundle;
import java.util.Vector;

public class ReplicationSetsModel extends ObjectTableModel<ReplSetName> implements
		ColumnWidthModel {
	private static final long serialVersionUID = -7877698229648375775L;

	/** this is the common dictionary. */
	private final ResourceBundle commonText = ResourceBundle
			.getBundle("de.brivetor.client.translate.CommonText");

	/**
	 * These positions must match the order of columns passed to the constructor and returned by
	 * getColumnDefinitions.
	 */
	public static final int REPLICATION_SET_NAME = 0;
	public static final int REPLICATION_SET_ID = 1;
	public static final int REPLICATION_SET_MOBIL = 2;
	public static final int REPLICATION_SET_DESCRIPTION = 3;

	public ReplicationSetsModel(final Workspace workspace,
			final TableConstants.Column[] columns) {
		// Headers follow the order of columns; the panel's four columns give four headers at
		// positions 0 to 3.
		String allColumnNames[] = new String[columns.length];
		for (int i = 0; i < columns.length; i++) {
			allColumnNames[i] = (columns[i].getHeader(commonText));
		}

		super.setColumns(allColumnNames);

	}

	/**
	 * Implements the TableModel interface. Returns the value of a cell.
	 */
	@Override
	public Object getValueAt(ReplSetName item, final int index) {
		switch (index) {
		case REPLICATION_SET_NAME:
			// The name column returns the whole item, so ReplicationSetsCellRenderer can draw both
			// its icon and its name.
			return item;
		case REPLICATION_SET_ID:
			return item.getId();
		case REPLICATION_SET_MOBIL: {
			int mobile = item.getMobile();
			// Only 1 counts as mobile; any other value, such as 0 or 2, shows the No label.
			if (mobile == 1) {
				return commonText.getString("YesButtonLabel");
			}
			return commonText.getString("NoButtonLabel");
		}
		case REPLICATION_SET_DESCRIPTION:
			return item.getDesc();
		// complete row object
		case 1002:
			return item;
		}
		// Any index other than 0 to 3 and 1002 gives null.
		return null;
	}

	public ReplSetName getValueAt(int row) {
		// The row index is in this model's own order, not in the sorted order of the view.
		return getRows().get(row);
	}

	/**
	 * Implements the TableModel interface. Sets the value of a cell.
	 */
	@Override
	public void setValueAt(ReplSetName o, final Object aValue, final int index) {
	}

	/**
	 * Adds several items to the model.
	 */
	public void addItems(Vector<ReplSetName> items) {
		this.addRows(items);
	}

	/**
	 * Returns the class of a column.
	 */
	@Override
	public Class<?> getColumnClass(int c) {
		switch (c) {
		case REPLICATION_SET_NAME:
			return ReplSetName.class;
		case REPLICATION_SET_ID:
			return Integer.class;
		case REPLICATION_SET_MOBIL:
			return String.class;
		case REPLICATION_SET_DESCRIPTION:
			return String.class;
		}
		// Unknown columns default to String.
		return String.class;
	}

	@Override
	public boolean isCellEditable(final int row, final int col) {
		// No cell is editable, which matches the empty setValueAt.
		return false;
	}

	@Override
	public TableConstants.Column[] getColumnDefinitions() {
		return new TableConstants.Column[] {
				TableConstants.Column.REPLICATION_SET_NAME,
				TableConstants.Column.REPLICATION_SET_ID,
				TableConstants.Column.REPLICATION_SET_MOBIL,
				TableConstants.Column.REPLICATION_SET_DESCRIPTION };
	}
}
