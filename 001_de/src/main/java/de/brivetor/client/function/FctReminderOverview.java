/*
 * Opens a reminder overview dialog and keeps at most one reference to it per function object.
 * While that reference is set, execute only brings the open dialog to the front.
 * clearReminderOverviewDlg drops the reference so the next execute builds a new dialog. lastSelTab
 * is passed to each new dialog as its starting tab, and other code can read and set it.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.reminderitemdialog.ReminderOverviewDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctReminderOverview extends AbstractFunction
{

	private static final Log log = LogFactory.getLog(FctReminderOverview.class);

	private ReminderOverviewDialog reminderOverviewDialog;
	/**
	 * Tab index passed to each newly created dialog, starting at 0.
	 */
	private int lastSelTab = 0;

	public FctReminderOverview(Workspace workspace)
	{
		super(workspace);
	}

	@Override
	public void execute() throws Exception
	{
		log.debug("called");
		if (reminderOverviewDialog == null)
		{
			reminderOverviewDialog = new ReminderOverviewDialog(workspace, lastSelTab);
			reminderOverviewDialog.setVisible(true);
		}
		else
		{
			reminderOverviewDialog.toFront();
		}
	}

	public void clearReminderOverviewDlg()
	{
		log.debug("called");
		if (reminderOverviewDialog != null)
		{
			reminderOverviewDialog = null;
		}
	}

	public int getLastSelTab()
	{
		return lastSelTab;
	}

	public void setLastSelTab(int lastSelTab)
	{
		log.debug("lastSelTab=" + lastSelTab);
		this.lastSelTab = lastSelTab;
	}

	@Override
	public boolean isEnabled(SelectionInfo selection)
	{
		// The overview is offered whatever the selection.
		return true;
	}
}
