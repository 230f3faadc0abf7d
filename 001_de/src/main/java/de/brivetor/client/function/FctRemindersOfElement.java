/*
 * Opens a reminder overview dialog for the first selected element, and keeps at most one reference
 * to it per function object. The plain execute passes the last selection info, with the workspace
 * as both selection data and view controller, to the sidebar overload. While a dialog is held, a
 * later call only brings it to the front, even if another element is now selected.
 * clearReminderOverviewDlg drops the reference so a new dialog can be built. isEnabled needs
 * exactly one readable element outside the root and the intray.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.reminderitemdialog.ReminderOverviewDialog;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctRemindersOfElement extends AbstractFunction implements SidebarFunctionInterface
{

	private static Log log = LogFactory.getLog(FctRemindersOfElement.class);

	private ReminderOverviewDialog reminderOverviewDialog;
	private int lastSelTab = 0;

	public FctRemindersOfElement(Workspace workspace)
	{
		super(workspace);
	}

	@Override
	public void execute() throws Exception
	{
		log.debug("called");
		// The workspace serves as both the selection data and the view controller for the sidebar
		// overload.
		execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
	}

	@Override
	public void execute(SelectionInfo selectionInfo, SelectionData selectionData, ViewController viewController) throws Exception
	{
		log.debug("called");

		int[] selIds = selectionData.getSelectedIds();
		// A null or empty id list throws, and with several ids only the first one is shown.
		if (selIds == null || selIds.length == 0)
		{
			throw new Exception("nothing selected");
		}

		if (reminderOverviewDialog == null)
		{
			// The element id and the stored tab are used only when a new dialog is built, and an
			// existing dialog keeps the element it was opened for.
			reminderOverviewDialog = new ReminderOverviewDialog(workspace, lastSelTab, selIds[0]);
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
		if (selection.isRootSelection())
		{
			return false;
		}
		// Exactly one element must be selected, outside the intray and readable, so any selected
		// document without read access disables the function.
		return !selection.isInTrayView()
		        && selection.hasSingleSelection()
		        && selection.getNumDocumentWithoutReadAccess() == 0;
	}
}
