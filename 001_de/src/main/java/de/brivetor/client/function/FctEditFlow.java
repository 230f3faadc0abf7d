/*
 * Opens the flow design dialog in active-edit mode for the workflow of the first selected task in
 * the appointment view. execute checks the view and the selection first, then hands the task to
 * showFlowDesignDialog. Errors from the Validate checks propagate to the caller. Errors while
 * building or showing the dialog are logged, shown to the user, and followed by a refresh of the
 * appointments.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.TasksSelectionInfo;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.ix.client.WFTypeC;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctEditFlow extends AbstractFunction {

	private static final Log log = LogFactory.getLog(FctEditFlow.class);

	public FctEditFlow(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() {
		log.debug("called");

		// The selection info is read before the view check, but it is only indexed after the null
		// and empty checks below, so info[0] cannot fail there.
		TasksSelectionInfo[] info = workspace.getNavigationBar()
				.getTasksSelectionInfo();

		// 4 = appointment view, 2 = workflow appointment
		Validate.isTrue(workspace.getNavigationBar().getSelectedType() == NavigationBar.APPOINTMENT_VIEW_TYPE, "must be appointment view");
		// Validate.notNull throws NullPointerException and notEmpty throws
		// IllegalArgumentException, so each bad case stops execute before any dialog is built.
		Validate.notNull(info, "tasks selection info must not be null");
		Validate.notEmpty(info, "tasks selection info must not be empty");
		Validate.isTrue(info[0].appointmentType == 2, "appointment type must be workflow");

		// Only the first selected entry is used; any further selected tasks are ignored.
		showFlowDesignDialog(info[0]);
	}

	// ------------------------------------------------------------------------

	private void showFlowDesignDialog(TasksSelectionInfo taskSelectionInfo) 
	{
		log.debug("called");

		try 
		{
			// The dialog is opened on the workflowId carried by the selected task, together with
			// WFTypeC.ACTIVE and EDIT_ACTIVE mode.
			FlowDesignDialog flow = new FlowDesignDialog(workspace,
					workspace.getConnectionInfo(), FlowDesignDialog.FlowDesignMode.EDIT_ACTIVE, 
					taskSelectionInfo.workflowId,-1,WFTypeC.ACTIVE);
			flow.setVisible(true);
		} 
		catch (Exception exc) 
		{
			log.warn("Exception while showing the flow design dialog: ", exc);
			
			MessageDialog.showException(workspace, exc, "ShowFlowDesignDialogErrorTitel", "ShowFlowDesignDialogErrorText");
			// After a failed open, the active navigation panel reloads its appointment list.
			workspace.getNavigationBar().getActive().refresh(NavigationActions.REFRESH_APPOINTMENTS);
		}
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		
		// switch of workflow editing function for dms desktop
		if(workspace.getConnectionInfo().isDmsDesktopUser())
		{
			// DMS desktop users never get this function, whatever the selection.
			return false;
		}
		
		return selection.isSingleWorkflow() && selection.isAppointmentView();
	}
}
