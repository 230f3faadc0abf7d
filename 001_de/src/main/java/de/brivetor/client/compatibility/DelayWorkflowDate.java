/*
 * Defers the workflow node of the first selected task to the stored date string through the index
 * server, with a lock. It then refreshes the appointments of the active navigation view.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.TasksSelectionInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.utils.net.RemoteException;

import org.apache.commons.lang3.ArrayUtils;

class DelayWorkflowDate {
	private static final int NO_WORKFLOW_ENTRY = -5;
	private static final int OK = 1;

	private final String isoDate;

	DelayWorkflowDate(BStr sDelayDate) {
		this.isoDate = sDelayDate.getValue();
	}

	int apply(Globals globals) throws RemoteException {
		TasksSelectionInfo[] tasksSelectionInfo = globals.workspace
				.getNavigationBar().getTasksSelectionInfo();
		// A null or empty selection, or a first task whose appointmentType is not 2, returns -5.
		// Only the first selected task is ever handled.
		if (ArrayUtils.isEmpty(tasksSelectionInfo)) {
			return NO_WORKFLOW_ENTRY;
		}

		TasksSelectionInfo task = tasksSelectionInfo[0];
		if (task.appointmentType != 2) {
			return NO_WORKFLOW_ENTRY;
		}

		// The refresh runs only after the server call succeeds, because a RemoteException skips
		// it.
		deferWorkflowNode(task, globals);
		updateUI(globals);
		return OK;
	}

	private void updateUI(Globals globals) {
		globals.workspace.getNavigationBar().getActive().refresh(NavigationActions.REFRESH_APPOINTMENTS);
	}

	private void deferWorkflowNode(TasksSelectionInfo task,
			Globals globals) throws RemoteException {
		String flowId = String.valueOf(task.workflowId);
		int nodeId = task.nodeId;
		globals.workspace.getConnectionInfo().getIx().deferWorkFlowNode(flowId, nodeId,
				isoDate, LockC.YES);
	}
}
