/*
 * Edits the reminder behind the first selected task in the appointment view. execute validates the
 * view and the selection. It then loads the reminder from the server through RemoteUtil and shows
 * it in a ReminderItemDialog. The appointments are refreshed only when that dialog is closed with
 * OK. Any failure, including a RemoteException from loading, is logged as an error and rethrown to
 * the caller.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.reminderitemdialog.ReminderItemDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.RemoteUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.TasksSelectionInfo;
import de.brivetor.ix.client.Reminder;

import java.rmi.RemoteException;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctEditReminder extends AbstractFunction
{
	private static final Log logger = LogFactory.getLog(FctEditReminder.class);
	
	public FctEditReminder(Workspace workspace) 
	{
		super(workspace);
	}

	@Override
	public void execute() throws Exception 
	{
		logger.debug("edit the selected reminder");
		
		try
		{
			TasksSelectionInfo[] info = workspace.getNavigationBar().getTasksSelectionInfo();
			
			// The order matters: the null and empty checks run before isReminder, which reads
			// info[0].
			Validate.isTrue(isAppointmentView(), "selected view must be appointment view");
			Validate.notNull(info, "taskselectioninfo must not be null");
			Validate.notEmpty(info, "taskselectioninfo must not be empty");
			Validate.isTrue(isReminder(info), "appointment type must be reminder");
						
			showEditReminderDialog(info[0]);
		}
		catch(Exception exc)
		{
			logger.error("Exception while editing the selected reminder: ",exc);
			
			// The exception is rethrown after logging, so the caller still sees the failure.
			throw exc;
		}

	}
	
	private void showEditReminderDialog(TasksSelectionInfo tasksSelectionInfo) throws RemoteException
	{
		logger.debug("called");
		
		Reminder reminder = RemoteUtil.getReminder(tasksSelectionInfo.reminderId, workspace.getConnectionInfo());
		
		ReminderItemDialog editReminderDlg = new ReminderItemDialog(workspace,reminder);

		editReminderDlg.doShow();
		
		// A dialog closed any other way leaves the appointment list as it is.
		if(editReminderDlg.wasClosedByOK()) {
			workspace.refresh(NavigationActions.REFRESH_APPOINTMENTS);
		}
	}
	
	// 4 = appointment view
	private boolean isAppointmentView()
	{
		logger.debug("called");

		return workspace.getNavigationBar().getSelectedType() == NavigationBar.APPOINTMENT_VIEW_TYPE; 
	}
	
	// 1 = reminder appointment
	private boolean isReminder(TasksSelectionInfo[] info)
	{
		logger.debug("called");
		
		// Only the first selected entry is checked, matching the entry that execute edits.
		return info[0].appointmentType == 1;
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		
		// Also requires that the selection contains no document without read access.
		return selection.isSingleReminder() && selection.isAppointmentView() && selection.getNumDocumentWithoutReadAccess()==0;
	}
}
