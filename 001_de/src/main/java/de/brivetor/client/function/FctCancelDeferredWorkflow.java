/*
 * Cancels the deferral of the selected workflow tasks. execute walks the navigation bar's task
 * selection and calls deferWorkFlowNode on the Ix connection for each qualifying task, then
 * refreshes the active view's appointments. Any exception from either step ends the run and is
 * shown in an error dialog, so tasks handled before the failure stay changed. checkInWorkflow is a
 * separate public helper that execute does not call.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.TasksSelectionInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFDiagramC;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class represents the function to cancel a deferred workflow
 */
public class FctCancelDeferredWorkflow extends AbstractFunction {
	private static Log log = LogFactory
			.getLog(FctCancelDeferredWorkflow.class);

	public FctCancelDeferredWorkflow(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() {
		log.debug("called");
		try {
			//Iterate over all elements and restart the workflow
			deferSelectedWorkflows();

			// Refresh display
			workspace.getNavigationBar().getActive().refresh(NavigationActions.REFRESH_APPOINTMENTS);
		} catch (Exception exc) {
			// Because the refresh sits inside the try, a failure also skips refreshing the view.
			showErrorMessageDialog(exc);
		}
	}

	private void deferSelectedWorkflows() throws RemoteException {
		log.debug("called");
		TasksSelectionInfo[] taskSelInfo = workspace.getNavigationBar()
				.getTasksSelectionInfo();
		for (int i = 0; i < taskSelInfo.length; i++) {
			TasksSelectionInfo currentInfo = taskSelInfo[i];
			// Only entries with appointmentType 2 are passed on; all other selected tasks are
			// skipped without notice.
			if (currentInfo.appointmentType == 2) {
				String actFlowId = Integer.toString(currentInfo.workflowId);
				int actNodeId = currentInfo.nodeId;
				String emptyDate = "";
				workspace.getConnectionInfo().getIx().deferWorkFlowNode(
						actFlowId, actNodeId, emptyDate, LockC.YES);
			}
		}
	}

	private void showErrorMessageDialog(Exception exc) {
		log.warn("Could not cancel the deffered workflow: ", exc);
		String dialogTitel = "cancelDeferWorkflowDialogErrorTitle";
		String dialogName = "cancelDeferWorkflowDialogErrorText";
		MessageDialog.showException(workspace, exc, dialogTitel, dialogName);
	}

	/**
	 * Check in flow with all information and unlock it
	 * 
	 * @param flow
	 */
	public void checkInWorkflow(WFDiagram flow) throws RemoteException {
		log.debug("flow=" + flow);
		// Writes every workflow field (mbAll) with LockC.YES and lets RemoteException reach the
		// caller.
		workspace.getConnectionInfo().getIx().checkinWorkFlow(flow,
				WFDiagramC.mbAll, LockC.YES);
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
        // DMS desktop users never get this function, whatever is selected.
        if(workspace.getConnectionInfo().isDmsDesktopUser()){
            return false;
        }
	    
		return selection.isAppointmentView()
				&& selection.getNumDefferedWorkflows() > 0;
	}
}
