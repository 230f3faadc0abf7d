/*
 * Delegates the active node of a workflow. execute opens a DelegateWorkflowDialog for the task
 * selections in the navigation bar. The static delegateWorkflowNode checks the ids and the
 * delegation info, clears the view, then takes the group node and sends the delegation to the IX
 * connection without a lock. Afterwards the view is refreshed. The static helpers share the
 * workspace through the static currentWorkspace field, which has to be set before
 * refreshCurrentView or showErrorDialog runs.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.TasksSelectionInfo;
import de.brivetor.client.workflow.delegatedialog.DelegateWorkflowDialog;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.WFDelegateNodeInfo;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Description: Functioncontrol command for action of delegating
 * a node in a flow in ELO WorkFlow Zusatzfunktion
 */

public class FctDelegateWorkflowNode extends AbstractFunction {

	private static final Log log = LogFactory.getLog(FctDelegateWorkflowNode.class);
	/**
	 * This is a static field, so all instances share it. It holds the workspace most recently set
	 * before an error dialog or a refresh.
	 */
	private static Workspace currentWorkspace = null;

	public FctDelegateWorkflowNode(Workspace workspace) {
		super(workspace);
	}

	public void execute() throws Exception {
		log.debug("called");
		TasksSelectionInfo[] infos = workspace.getNavigationBar().getTasksSelectionInfo();

		// With no task selection (null or empty), nothing happens and no dialog opens.
		if (infos != null && infos.length > 0) {
			try {
				DelegateWorkflowDialog delegateDialog = new DelegateWorkflowDialog(workspace, infos);
				delegateDialog.setFocusInFilter();
				delegateDialog.setVisible(true);
			}catch(Exception e) {
				// The field is set here because showErrorDialog reads the workspace from it, not
				// from a parameter.
				currentWorkspace = workspace;
				showErrorDialog(e);
			}
		}
	}

	/*
	 * Dieser statische Methode führt die eigentliche Aktion aus; sie braucht keine
	 * "Selection".
	 * 
	 * Eingabeparameter: 
	 *  flowId:       die Flow-Id
	 *  activeNodeId: die Aktiviernode-Id
	 */
	public static void delegateWorkflowNode(Workspace workspace, int flowId, int activeNodeId, WFDelegateNodeInfo wfDelegNodeInfo) {

		log.debug("flowId="+flowId+", activeNodeId="+activeNodeId);
		// Only negative ids are rejected, so a flow id or node id of 0 passes the checks.
		if (flowId < 0) {
			log.debug("FlowId < 0, execution will be aborted");
			return;
		}
		if (activeNodeId < 0) {
			log.debug("ActiveNodeId < 0, execution will be aborted");
			return;
		}
		if (wfDelegNodeInfo == null) {
			log.debug("WFDelegateNodeInfo is null, execution will be aborted");
			return;
		}

		// check in needed if a document is marked flow
		if (!workspace.getView().clearView()) {
			// When clearView reports false, the delegation is abandoned without any message.
			return;
		}
		
		executeDelegateCommand(workspace, wfDelegNodeInfo, flowId, activeNodeId);
	}

	/*
	 * Führt "delegateWorkFlowNode()" mit Hilfe der wfDelegNodeInfo-Data aus.
	 */
	private static void executeDelegateCommand(Workspace workspace, WFDelegateNodeInfo wfDelegNodeInfo, int flowId, int activeNodeId) {
		log.debug("flowId="+flowId+", activeNodeId="+activeNodeId);
		currentWorkspace = workspace;
		ConnectionInfo connInfo = currentWorkspace.getConnectionInfo();

		try {
			boolean takeGroupNodeResult = FctAcceptWorkflow.takeWorkflowGroupNode(workspace, flowId, activeNodeId);
			// If taking the group node fails, the delegation is not sent and the view is not
			// refreshed.
			if (!takeGroupNodeResult) {
				return;
			}
			// The delegation is sent with LockC.NO. The view is refreshed only after it succeeds;
			// an exception goes to the error dialog instead.
			connInfo.getIx().delegateWorkFlowNode(wfDelegNodeInfo, LockC.NO);
			refreshCurrentView();
		} catch(Exception exc) {
			showErrorDialog(exc);
		}	
	}

	/* 
	 * Aktualisiert die aktuelle Ansicht.
	 */
	private static void refreshCurrentView() throws Exception {
		log.debug("called");
		// A new FctRefreshView is built on the shared workspace and executed directly for each
		// refresh.
		FctRefreshView fctRefreshView = new FctRefreshView(currentWorkspace);
		fctRefreshView.execute();
	}

	/**
	 * Uses currentWorkspace, which each caller sets to its own workspace before the call.
	 */
	private static void showErrorDialog(Exception exc) {
		log.warn("Cannot delegate the workflow: ", exc);
		String dialogTitel = "delegateWorkflowErrorTitel";
		String dialogText = "delegateWorkflowErrorText";
		MessageDialog.showException(currentWorkspace, exc, dialogTitel, dialogText);
	}

	/**
	 * The selection must be made only of workflows, with at least one selected. None of them may
	 * be acceptable or over its time limit, and DMS desktop users are excluded.
	 */
	public boolean isEnabled(SelectionInfo selection) {
		if (workspace.getConnectionInfo().isDmsDesktopUser()) {
			return false;
		}
	    return selection.getSelectedItemCount() == selection.getNumWorkflowsSelected() && 
	           selection.getNumWorkflowsSelected() > 0 &&
	           selection.getNumAcceptableWorkflows() == 0 &&
	           selection.getNumOverTimeLimitWorkflows() == 0;
	}

}
