/*
 * Renders reminder table cells as text: strings pass through, with a deletion prefix on the name
 * column for reminders flagged deleted, and integer priorities become localized high, medium or
 * low labels. The row's Reminder is read from the sort model through the extra column 1002 that
 * ReminderTableModel answers, so the renderer depends on a table backed by that model through
 * EloSortTableModel.
 */
package de.brivetor.client.dialogs.reminderitemdialog;

import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.StringTableCellRenderer;
import de.brivetor.ix.client.Reminder;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JTable;

public class ReminderTableCellRenderer extends StringTableCellRenderer {

	private static final long serialVersionUID = -1337955887012780108L;
	private final ResourceBundle commonText;
	private ReminderOverviewPanel reminderOverviewPanel;

	/**
	 * Loads the shared text bundle once and keeps the panel so isDeletedForeground can reach the
	 * reminders table.
	 */
	public ReminderTableCellRenderer(ReminderOverviewPanel reminderOverviewPanel) {
		commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
		this.reminderOverviewPanel = reminderOverviewPanel;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		setOpaque(true);

		EloSortTableModel<?> model = (EloSortTableModel<?>) table.getModel();

		// column 1002 delivers the reminder object itself
		Reminder reminder = (Reminder) model.getValueAt(row, 1002);

		String labelText = "";
		if (value instanceof String) {
			labelText = (String) value;
			// Only the name column gets the prefix: a deleted reminder named X shows the
			// DueForDeletion text, a space, then X.
			if (column == ReminderTableModel.REMINDER_NAME && reminder.isDeleted()) {
				labelText = commonText.getString("DueForDeletion") + " " + labelText;
			}
		} else if (value instanceof Integer) {
			int prio = (Integer) value;
			ReminderItemPanel.Priorities priority = Converter.getPriority(prio);

			switch (priority) {
			case high:
				labelText = commonText.getString("PrioHigh");
				break;
			case normal:
				labelText = commonText.getString("PrioMedium");
				break;
			case low:
				labelText = commonText.getString("PrioLow");
				break;

			// Unmatched priorities, and any value that is neither String nor Integer (such as
			// dates or icons), render as an empty string.
			default:
				break;
			}
		}

		// The base renderer receives the computed label, not the raw value, before the foreground
		// colour is updated.
		super.getTableCellRendererComponent(table, labelText, isSelected, hasFocus, row, column);

		updateForeground(this, table, row);

		return this;
	}

	/**
	 * Reads the reminder from the overview panel's own table rather than the table argument, so
	 * the row index must refer to that table's model.
	 */
	@Override
	public boolean isDeletedForeground(JTable table, int row) {
		EloTable remindersTable = reminderOverviewPanel.getRemindersTable();
		EloSortTableModel<?> sortModel = (EloSortTableModel<?>) remindersTable.getModel();

		Reminder reminder = (Reminder) sortModel.getValueAt(row, 1002);

		return reminder.isDeleted();
	}
}
