/*
 * Opens a ReminderItemDialog for the single reminder selected in the overview panel, passing along
 * the panel's changed-reminder list. If the dialog was confirmed, the reminders table is
 * repainted. Script events bracket the edit, and the start script can cancel it.
 */
package de.brivetor.client.dialogs.reminderitemdialog.actions;

import de.brivetor.client.dialogs.reminderitemdialog.ReminderItemDialog;
import de.brivetor.client.dialogs.reminderitemdialog.ReminderOverviewPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.ix.client.Reminder;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EditReminderAction extends AbstractAction {

	private static final long serialVersionUID = 6335083870150033471L;
	private final static Log log = LogFactory.getLog(EditReminderAction.class);
	private final ResourceBundle reminderText;
	private Workspace workspace;
	private ReminderOverviewPanel reminderOverviewPanel;

	/**
	 * Reads the caption, the 24- and 16-pixel icons and, when requested, the tooltip from the
	 * reminder text bundle.
	 */
	public EditReminderAction(Workspace workspace, ReminderOverviewPanel reminderOverviewPanel, boolean showTooltipText) {
		reminderText = ResourceBundle.getBundle("de.brivetor.client.translate.ReminderItemPanel");

		this.workspace = workspace;
		this.reminderOverviewPanel = reminderOverviewPanel;

		putValue(NAME, reminderText.getString("EditReminder"));
		putValue(SMALL_ICON, ImageCache.getImageIcon("fctIconEditReminder", 24));
		putValue(LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconEditReminder", 16));
		if (showTooltipText)
			putValue(SHORT_DESCRIPTION, reminderText.getString("EditReminderTooltip"));
	}

	@Override
	public void actionPerformed(ActionEvent event) {

		log.debug("called");

		editSelectedReminder();
	}

	public void editSelectedReminder() {
		log.debug("called");

		// When the start script returns true, no dialog is opened and the end event is skipped.
		boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloReminderOverviewEditStart, false);

		if (skip) {
			return;
		}

		Reminder selReminder = reminderOverviewPanel.getSelectedReminder();

		ReminderItemDialog editReminderDlg = new ReminderItemDialog(workspace, selReminder, reminderOverviewPanel.getChangedReminderList());
		editReminderDlg.setVisible(true);

		// Only a dialog closed with OK triggers a repaint; a cancelled one leaves the table as it
		// was.
		if (editReminderDlg.wasClosedByOK()) {
			reminderOverviewPanel.getRemindersTable().repaint();
		}

		workspace.getScripting().callEventScript(DialogScriptEvent.eloReminderOverviewEditEnd, false);
	}
}
