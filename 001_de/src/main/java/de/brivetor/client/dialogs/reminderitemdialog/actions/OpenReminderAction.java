/*
 * Opens the documents of all reminders selected in the overview panel. Their object ids are
 * collected first and checked by FctOpenDocument.checkDocumentCount. They are then opened one by
 * one through the open-document function from the function manager. Script events bracket the
 * action and a true start result cancels it. A cancelled decryption is only logged, while other
 * failures are shown in an error dialog.
 */
package de.brivetor.client.dialogs.reminderitemdialog.actions;

import de.brivetor.client.dialogs.reminderitemdialog.ReminderOverviewPanel;
import de.brivetor.client.function.FctOpenDocument;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.ix.client.Reminder;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OpenReminderAction extends AbstractAction {

	private static final long serialVersionUID = -200814592402519885L;
	private final static Log log = LogFactory.getLog(OpenReminderAction.class);
	/**
	 * The caption comes from the function texts and the tooltip from the observation texts.
	 */
	private final ResourceBundle fctText;
	private final ResourceBundle observationText;
	private Workspace workspace;
	private ReminderOverviewPanel reminderOverviewPanel;

	public OpenReminderAction(Workspace workspace, ReminderOverviewPanel reminderOverviewPanel, boolean showTooltipText) {
		fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
		observationText = ResourceBundle.getBundle("de.brivetor.client.translate.Observation");

		this.workspace = workspace;
		this.reminderOverviewPanel = reminderOverviewPanel;

		putValue(NAME, fctText.getString("Open"));
		putValue(SMALL_ICON, ImageCache.getImageIcon("fctIconOpen", 24));
		putValue(LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconOpen", 16));
		if (showTooltipText)
			putValue(SHORT_DESCRIPTION, observationText.getString("OpenDocumentTooltip"));
	}

	@Override
	public void actionPerformed(ActionEvent event) {

		log.debug("called");

		openSelectedReminder();
	}

	public void openSelectedReminder() {
		log.debug("called");

		boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloReminderOverviewOpenStart, false);

		if (skip) {
			return;
		}

		try {
			ArrayList<Reminder> selReminders = reminderOverviewPanel.getSelectedReminders();

			// Ids are collected into an array first so the count check sees the full number before
			// anything opens; with no selection the array is empty and the open loop does nothing.
			int[] selObjIds = new int[selReminders.size()];

			for (int i = 0; i < selReminders.size(); i++) {
				selObjIds[i] = selReminders.get(i).getObjId();
			}

			// A false result returns at once, so the end script event is not raised in that case.
			if (!FctOpenDocument.checkDocumentCount(workspace, selObjIds.length)) {
				return;
			}

			// function 14: open document
			FctOpenDocument fctOpenDocument = (FctOpenDocument) workspace.getFunctionManager().getFunction(14);

			// Each id is opened separately; an exception stops the loop, so documents after the
			// failing one are not opened.
			for (int objId : selObjIds) {
				fctOpenDocument.open(objId, false);
			}
		} catch (DecryptCanceledException dce) {
			log.debug("Decryption was canceled by user");
		} catch (Exception exc) {
			log.warn("Exception while opening the reminder document: ", exc);
			MessageDialog.showException(workspace, exc, "OpenObservedDocumentErrorTitle", "OpenObservedDocumentErrorText");
		}

		workspace.getScripting().callEventScript(DialogScriptEvent.eloReminderOverviewOpenEnd, false);
	}
}
