/*
 * Marks the reminders selected in the overview panel for deletion locally. Each selected reminder
 * is added to the panel's deleted list and has its deleted flag toggled. The table is then
 * repainted so the renderer shows the deletion prefix. Script events run before and after, and the
 * start script can cancel the whole action.
 */
package de.brivetor.client.dialogs.reminderitemdialog.actions;

import de.brivetor.client.dialogs.reminderitemdialog.ReminderOverviewPanel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.ix.client.Reminder;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeleteReminderAction extends AbstractAction {

	private static final long serialVersionUID = -3878585593572670316L;
	private final static Log log = LogFactory.getLog(DeleteReminderAction.class);
	private final ResourceBundle reminderText;
	private Workspace workspace;
	private ReminderOverviewPanel reminderOverviewPanel;

	public DeleteReminderAction(Workspace workspace, ReminderOverviewPanel reminderOverviewPanel, boolean showTooltipText) {
		reminderText = ResourceBundle.getBundle("de.brivetor.client.translate.ReminderItemPanel");
		this.workspace = workspace;
		this.reminderOverviewPanel = reminderOverviewPanel;

		// SMALL_ICON uses the 24-pixel image and LARGE_ICON_KEY the 16-pixel one; the tooltip is
		// set only when requested.
		putValue(NAME, reminderText.getString("DeleteReminder"));
		putValue(SMALL_ICON, ImageCache.getImageIcon("iconDelete", 24));
		putValue(LARGE_ICON_KEY, ImageCache.getImageIcon("iconDelete", 16));
		if (showTooltipText)
			putValue(SHORT_DESCRIPTION, reminderText.getString("DeleteReminderTooltip"));
	}

	@Override
	public void actionPerformed(ActionEvent event) {

		log.debug("called");

		deleteSelectedReminders();
	}

	public void deleteSelectedReminders() {
		log.debug("called");

		// A true result from the start script cancels the action, and in that case the end event
		// is not raised either.
		boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloReminderOverviewDeleteStart, false);

		if (skip) {
			return;
		}

		EloTable reminderTable = reminderOverviewPanel.getRemindersTable();
		List<Reminder> selReminders = reminderOverviewPanel.getSelectedReminders();

		// Every selected reminder is added to the list on each run, whatever its current flag.
		reminderOverviewPanel.getDeletedReminderList().addAll(selReminders);

		for (Reminder rem : selReminders) {
			// Toggling means a second delete on the same rows clears the flag again: a flagged
			// reminder becomes unflagged.
			rem.setDeleted(!rem.isDeleted());
		}

		// Clearing the selection and repainting lets the renderer pick up the new flags at once.
		reminderTable.getSelectionModel().clearSelection();
		reminderTable.revalidate();
		reminderTable.repaint();

		workspace.getScripting().callEventScript(DialogScriptEvent.eloReminderOverviewDeleteEnd, false);
	}
}
