/*
 * Hands selected workflow tasks from the current user back to each node's design department.
 * execute reads the selection from the active appointment list and asks for confirmation: a list
 * dialog when several tasks are selected, a message dialog when there is one. It then processes
 * each task through executeReturnNodeToGroup. For every task the active workflow is read to find
 * the node's design department id, and takeWorkFlowNode is called with that id. After the server
 * call, the local task node, its displayed user name and the list cache entry are updated, and the
 * selection is cleared so the enabled functions can be recomputed.
 */
package de.brivetor.client.function;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.appointment.AppointmentList;
import de.brivetor.client.appointment.TaskSelectionHelper;
import de.brivetor.client.dialogs.elementselectiondialog.ElementSelectionDialog;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.TasksSelectionInfo;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.UserTask;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFTypeC;

import java.rmi.RemoteException;
import java.util.Arrays;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Returns nodes to groups
 * </p>
 * 
 */
public class FctReturnWorkflowNodeToGroup extends AbstractFunction {

	private final static Log log = LogFactory.getLog(FctReturnWorkflowNodeToGroup.class);

	public FctReturnWorkflowNodeToGroup(Workspace workspace) {
		super(workspace);
	}

	/**
	 * <p>
	 * Give workflows back to the previous owner. Multiple returns will be processed!
	 * </p>
	 */
	@Override
	public void execute() throws Exception {
		log.debug("FctReturnWorkflowNodeToGroup start");
		AppointmentList appointmentList = workspace.getNavigationBar().getActiveAppointmentList();
		if (appointmentList == null) {
			throw new Exception("Could not get the appointment list");
		}
		AppointmentData[] appDatas = appointmentList.getSelectedData();
		if (appDatas == null || appDatas.length == 0) {
			throw new Exception("nothing selected");
		}
		// Runs before confirmation, so notes are saved even when the user cancels.
		workspace.getView().saveNotes();
		if (appDatas.length > 1) {
			// Each line shows the workflow name, a separator character and the target department,
			// sorted by name. The dialog only confirms; every selected task is processed
			// afterwards, whatever the dialog shows.
			String[] actionList = Arrays.stream(appDatas)
					.sorted((o1, o2) -> o1.getName().compareTo(o2.getName()))
					.map(appData -> {
						String flowName = appData.getName();
						String groupName = appData.getDesignDepartment();
						return flowName + " " + ((char) 10132) + " " + groupName;
					})
					.toArray(String[]::new);
			ElementSelectionDialog selectionDialog = new ElementSelectionDialog(workspace, "ReturnWorkflows", "ReturnWorkflows", actionList);
			selectionDialog.setVisible(true);
			if (!selectionDialog.wasClosedByOK()) {
				return;
			}
		} else {
			// A single task gets a question message with its department as parameter; any answer
			// other than OK cancels.
			ELODialog.Button result = MessageDialog.showResource(workspace, "ReturnWorkflowNodeToGroupTitle", "ReturnWorkflowNodeToGroupText",
					MessageDialog.ICON_QUESTION, 2, appDatas[0].getDesignDepartment());
			if (result != ELODialog.Button.OK) {
				return;
			}
		}

		// Each task is handled on its own. A failure shows an error dialog for that task and does
		// not stop the rest.
		Arrays.stream(appDatas).forEach(appData -> executeReturnNodeToGroup(appData));

		// Runs even if some returns failed, because the per-task errors are caught inside
		// executeReturnNodeToGroup.
		appointmentList.clearSelectionInfo();
		workspace.updateEnabledFunctions();
		log.debug("FctReturnWorkflowNodeToGroup end");
	}

	private void executeReturnNodeToGroup(AppointmentData appData) {
		log.debug("called");
		// The ids start at -1, so the error dialog still has values to show when the failure
		// happens before they are assigned.
		int workflowId = -1;
		int workflowNodeId = -1;
		int previousUserId = -1;
		TasksSelectionInfo taskSelInfo = TaskSelectionHelper.getTaskSelectionInfo(appData);
		try {
			// only workflow appointments are returned
			if (taskSelInfo.appointmentType == 2) {
				workflowId = taskSelInfo.workflowId;
				workflowNodeId = taskSelInfo.nodeId;
				// Looked up before the return only so that the error dialog can name it;
				// returnNodeToGroup reads it again itself.
				previousUserId = getNodePreviousUserId(workspace, workflowId, workflowNodeId);
				returnNodeToGroup(workspace, appData, workflowId, workflowNodeId);
			}
		} catch (Exception exc) {
			showErrorDialog(exc, workflowNodeId, previousUserId);
		}
	}

	private void showErrorDialog(Exception exc, int workflowNodeId, int previousUserId) {
		log.warn("Exception while returning the workflownode [" + workflowNodeId + "] on group [" + previousUserId + "]");
		String dlgTitle = "ReturnWorkflowNodeToGroupErrorTitle";
		String dlgText = "ReturnWorkflowNodeToGroupErrorText";
		MessageDialog.showException(workspace, exc, dlgTitle, dlgText);
	}

	/**
	 * Reads the ACTIVE version of the workflow and returns the node's design department id, which
	 * callers use as the user id that the node is handed to.
	 */
	public static int getNodePreviousUserId(Workspace workspace, int flowId, int nodeId) throws RemoteException {
		log.debug("flowId=" + flowId + ", nodeId=" + nodeId);
		WorkflowIO flow = new WorkflowIO(workspace);
		flow.read(flowId, WFTypeC.ACTIVE, false);
		WFNode node = flow.getNodeById(nodeId);
		return node.getDesignDepartment();
	}

	/**
	 * <p>
	 * Give the node back to the design department.
	 * </p>
	 * 
	 * @param flowId
	 *            The ID of the workflow.
	 * @param nodeId
	 *            The ID of the node.
	 * @throws RemoteException
	 */
	public static void returnNodeToGroup(Workspace workspace, AppointmentData appData, int flowId, int nodeId) throws RemoteException {
		log.debug("flowId=" + flowId + ", nodeId=" + nodeId);
		IXConnIXServicePortIF_2 ix = workspace.getConnectionInfo().getIx();
		int previousUserId = getNodePreviousUserId(workspace, flowId, nodeId);
		// Takes the node on behalf of the previous user id, passed as a string, with LockC.YES. If
		// this throws a RemoteException, the local task below is left untouched.
		ix.takeWorkFlowNode(flowId, nodeId, Integer.toString(previousUserId), 0, LockC.YES);
		// Patches the cached task node in place so that the list shows the new owner without a
		// reload. The display name is set only when the list cache knows that user.
		UserTask task = appData.getTaskNode();
		task.getWfNode().setUserId(previousUserId);
		UserName prevUserName = workspace.getConnectionInfo().getListCache().getUserName(previousUserId);
		if (prevUserName != null) {
			task.getWfNode().setUserName(DisplayMapper.map(prevUserName));
		}
		appData.setWorkflowProperties(task);
		workspace.getConnectionInfo().getListCache().sordChanged(appData.getObjId());
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		// DMS desktop users never get this function.
		if (workspace.getConnectionInfo().isDmsDesktopUser()) {
			return false;
		}
		// Enabled only when every selected item is a workflow and each of those workflows is
		// personal and an accepted group node; any mixed selection disables it.
		return (selection.getNumWorkflowsSelected() > 0) && (selection.getSelectedItemCount() == selection.getNumWorkflowsSelected())
				&& (selection.getNumPersonalWorkflows() == selection.getNumWorkflowsSelected())
				&& (selection.getNumAcceptedGroupNodeWorkflows() == selection.getNumWorkflowsSelected());
	}
}
