/*
 * Navigates the workspace to the object behind the selected reminder. It fetches the goto function
 * from the function manager and calls it with the selected object id. Script events run before and
 * after, and the start script can cancel the action. A failed lookup or navigation is logged and
 * shown in an error dialog, and the end event is still raised.
 */
package de.brivetor.client.dialogs.reminderitemdialog.actions;

import de.brivetor.client.dialogs.reminderitemdialog.ReminderOverviewPanel;
import de.brivetor.client.function.FctGoto;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GotoReminderAction extends AbstractAction {

	private static final long serialVersionUID = 6611464384099938886L;
	private final static Log log = LogFactory.getLog(GotoReminderAction.class);
	private final ResourceBundle commonText;
	private final ResourceBundle reminderText;
	private Workspace workspace;
	private ReminderOverviewPanel reminderOverviewPanel;

	/**
	 * The caption comes from the common text bundle, and the tooltip, set only when asked for,
	 * comes from the reminder bundle.
	 */
	public GotoReminderAction(Workspace workspace, ReminderOverviewPanel reminderOverviewPanel, boolean showTooltipText) {
		commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
		reminderText = ResourceBundle.getBundle("de.brivetor.client.translate.ReminderItemPanel");

		this.workspace = workspace;
		this.reminderOverviewPanel = reminderOverviewPanel;

		putValue(NAME, commonText.getString("GotoButtonLabel"));
		putValue(SMALL_ICON, ImageCache.getImageIcon("fctIconGoto", 24));
		putValue(LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconGoto", 16));
		if (showTooltipText)
			putValue(SHORT_DESCRIPTION, reminderText.getString("GotoReminderTooltip"));
	}

	@Override
	public void actionPerformed(ActionEvent event) {

		log.debug("called");

		gotoReminder();
	}

	public void gotoReminder() {
		log.debug("called");

		boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloReminderOverviewGotoStart, false);

		if (skip) {
			return;
		}

		try {
			// Reading the id inside the try means a failure it raises is reported in the same
			// error dialog.
			int selObjId = reminderOverviewPanel.getSelectedObjId();

			log.debug("selObjId=" + selObjId);

			// function 18: goto
			FctGoto fctGoto = (FctGoto) workspace.getFunctionManager().getFunction(18);
			// The cast assumes function 18 is an FctGoto; a ClassCastException would land in the
			// catch below like any other failure.
			fctGoto.gotoId(selObjId, false);

		} catch (Exception exc) {
			log.warn("Exception while executing the goto function: ", exc);
			// The keys name the title and text of the error dialog; execution then continues to
			// the end event.
			MessageDialog.showException(workspace, exc, "GotoReminderErrorTitle", "GotoReminderErrorText");
		}

		workspace.getScripting().callEventScript(DialogScriptEvent.eloReminderOverviewGotoEnd, false);
	}
}
