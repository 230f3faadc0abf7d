/*
 * Keeps a copy of the row indices selected at construction, so later changes to the caller's array
 * have no effect. execute clears the table's selection, selects each saved index the table still
 * has, and then scrolls to the first saved row if it is still valid. Two actions are equal only if
 * they hold the same rows in the same order and the same table instance.
 */
package de.brivetor.client.navigation.history;

import java.util.Arrays;

import javax.swing.JTable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Remembers the selected rows of a table at construction and selects them again later; rows the
 * table no longer has are skipped. It is not top-level.
 */
public class TableSelectionAction implements HistoryAction {

	private static final Log logger = LogFactory.getLog(TableSelectionAction.class);

	private final int[] selectedRows;
	private final JTable table;

	public TableSelectionAction(int[] selectedRows, JTable table) {
		this.selectedRows = selectedRows.clone();
		this.table = table;
	}

	@Override
	public void execute() {
		table.clearSelection();
		for (int row : selectedRows) {
			// The table may have shrunk since the snapshot; with 5 rows, a saved row 7 is only
			// logged.
			if (row >= 0 && row < table.getRowCount()) {
				table.addRowSelectionInterval(row, row);
			} else {
				logger.debug("row no longer there: " + row);
			}
		}
		// Scrolling uses only the first saved row, and only when that row still exists.
		if (selectedRows.length > 0 && selectedRows[0] >= 0 && selectedRows[0] < table.getRowCount()) {
			table.scrollRectToVisible(table.getCellRect(selectedRows[0], 0, true));
		}
	}

	@Override
	public boolean isToplevel() {
		return false;
	}

	@Override
	public int hashCode() {
		return 31 * Arrays.hashCode(selectedRows) + (table == null ? 0 : table.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		TableSelectionAction other = (TableSelectionAction) obj;
		// The table is compared by identity, not with equals.
		return Arrays.equals(selectedRows, other.selectedRows) && table == other.table;
	}

	@Override
	public String toString() {
		return String.format("%s: %s", getClass().getSimpleName(), Arrays.toString(selectedRows));
	}
}
