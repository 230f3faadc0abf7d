/*
 * Takes workflow nodes for the current user from the tasks view and keeps the local task list in
 * step with the server. execute reads the selected appointments, saves notes once, and calls
 * takeWorkflowNode for each workflow entry. After each successful take it sets the active user on
 * the cached task node, marks the entry seen and reports the object as changed to the list cache.
 * takeWorkflowNode sends two known server error types to handleTakeWorkflowNodeException, which
 * shows a dialog and drops the workflow from the list cache. takeWorkflowGroupNode first reads the
 * node's current owner through getActiveNodeUserId and only takes the node if another user holds
 * it.
 */
package de.brivetor.client.function;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.appointment.AppointmentList;
import de.brivetor.client.appointment.TaskSelectionHelper;
import de.brivetor.client.appointment.TasksView;
import de.brivetor.client.eloview.contentpanels.FormularPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.TasksSelectionInfo;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.UserTask;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFDiagramC;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFTypeC;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Accepts the selected workflow.
 */
public class FctAcceptWorkflow extends AbstractFunction
{
    private static final Log log = LogFactory.getLog(FctAcceptWorkflow.class);

    public FctAcceptWorkflow(Workspace workspace)
    {
        super(workspace);
    }

    /**
     * If the active navigation view is not a TasksView, the method logs and returns without error,
     * while an empty or null selection throws instead.
     */
    @Override
    public void execute() throws Exception
    {
        log.debug("called");
        NavigationView activeView = workspace.getNavigationBar().getActive();

        if (!(activeView instanceof TasksView))
        {
            log.error("function only designed for tasks view");
            return;
        }

        AppointmentList appointmentList = (AppointmentList) activeView.getDisplayComponent();
        AppointmentData[] appDatas = appointmentList.getSelectedData();

        if (appDatas == null || appDatas.length == 0)
            throw new Exception("nothing selected");

        workspace.getView().saveNotes();

        for (AppointmentData appData : appDatas)
        {
            TasksSelectionInfo taskSelInfo = TaskSelectionHelper.getTaskSelectionInfo(appData);

            // Only entries whose appointmentType is 2 are handled; all other selected entries are
            // skipped silently.
            if (taskSelInfo.appointmentType == 2)
            {
                int workflowId = taskSelInfo.workflowId;
                int activeNodeId = taskSelInfo.nodeId;

                // A false result means a dialog was already shown and the workflow was dropped
                // from the list cache, so the loop moves on; any other error escapes and stops the
                // loop, leaving nodes taken earlier in place.
                if (!takeWorkflowNode(workspace, workflowId, activeNodeId))
                    continue;
                UserTask task = appData.getTaskNode();
                // The cached task node is updated locally with the active user's id and name
                // rather than reread from the server, and sordChanged then marks the object as
                // changed in the list cache.
                task.getWfNode().setUserId(workspace.getConnectionInfo().getActiveUserId());
                task.getWfNode().setUserName(workspace.getConnectionInfo().getActiveUserName());
                appData.setWorkflowProperties(task);
                appData.setSeen();
                workspace.getConnectionInfo().getListCache().sordChanged(appData.getObjId());
            }
        }

        // Clearing the form URL and refreshing the enabled functions happens after the loop
        // whether or not any node was taken, but is skipped if an exception escaped the loop.
        FormularPanel formularPanel = workspace.getView().getFormularPanel();
        formularPanel.clearCurrentUrl();

        workspace.updateEnabledFunctions();
    }

    /**
     * Takes a workflow node for the current user without locking. Known server errors are handled
     * by showing a dialog and return false, and only other errors are passed on to the caller.
     */
    public static boolean takeWorkflowNode(Workspace workspace, int workflowId, int activeNodeId) throws Exception
    {
        log.debug("workflowId=" + workflowId + ", activeNodeId=" + activeNodeId);

        try
        {
            workspace.getConnectionInfo().getIx().takeWorkFlowNode(workflowId, activeNodeId,
                "", 0, LockC.NO);
        }
        catch (Exception exc)
        {
            // Reaching the return means the handler accepted the error and did not rethrow it.
            handleTakeWorkflowNodeException(workspace, exc, workflowId, activeNodeId);
            return false;
        }
        return true;
    }

    /**
     * The exception's toString text is parsed into exception data. Type 5024 shows the
     * already-taken dialog and type 5023 shows the not-found dialog, and both remove the workflow
     * from the list cache. Any other type rethrows the original exception unchanged.
     */
    private static void handleTakeWorkflowNodeException(Workspace currWorkspace, Exception ex, int workflowId,
        int activeNodeId) throws Exception
    {
        log.debug("Exception while taking the workflow node: ", ex);
        IXExceptionData exd = IXExceptionParser.parse(ex.toString());

        if (exd.getExceptionType() == 5024)
        {
            log.info("Workflow might be already taken");
            MessageDialog.showError(currWorkspace, "WorkflowAlreadyTakenTitle", "WorkflowAlreadyTakenText");
            currWorkspace.getConnectionInfo().getListCache().workflowRemoved(workflowId);
        }
        else if (exd.getExceptionType() == 5023)
        {
            MessageDialog.showError(currWorkspace, "WorkflowNotFoundTitle", "WorkflowNotFoundText");
            currWorkspace.getConnectionInfo().getListCache().workflowRemoved(workflowId);
        }
        else
        {
            throw ex;
        }
    }

    /**
     * Example: if the active user is 7 and the node's owner is 7, the method returns true with no
     * server call; if the owner is 3, takeWorkFlowNode is called with "7" and LockC.YES. An owner
     * of -1 (node not found or the read failed) refreshes the appointments and returns false. Only
     * a RemoteException from the take is caught, shown in a dialog and followed by a refresh and a
     * false result.
     */
    public static boolean takeWorkflowGroupNode(Workspace workspace, int flowId, int nodeId) throws RemoteException
    {
        log.debug("flowId=" + flowId + ", nodeId=" + nodeId);
        ConnectionInfo connect = workspace.getConnectionInfo();
        IXConnIXServicePortIF_2 ix = connect.getIx();
        int activeUserId = connect.getActiveUserId();

        int activeNodeUserId = getActiveNodeUserId(workspace, flowId, nodeId);

        if (activeNodeUserId == -1)
        {
            workspace.getNavigationBar().getActive().refresh(NavigationActions.REFRESH_APPOINTMENTS);
            return false;
        }
        if (activeNodeUserId != activeUserId)
        {
            try
            {
                ix.takeWorkFlowNode(flowId, nodeId, Integer.toString(activeUserId), 0, LockC.YES);
            }
            catch (RemoteException exc)
            {
                log.warn("Exception while taking the workflow group node: ", exc);
                MessageDialog.showException(workspace, exc, "TakeWorkflowNodeErrorTitle",
                    "TakeWorkflowNodeErrorText");
                workspace.getNavigationBar().getActive().refresh(NavigationActions.REFRESH_APPOINTMENTS);
                return false;
            }
        }
        return true;
    }

    /**
     * Checks out the active workflow diagram with WFDiagramC.mbAll and no lock, then scans its
     * nodes for the first id that equals nodeId. The result is that node's user id, or -1 if no
     * node matches or any exception occurred, in which case a dialog has already been shown. No
     * exception leaves this method.
     */
    public static int getActiveNodeUserId(Workspace workspace, int flowId, int nodeId)
    {
        log.debug("flowId=" + flowId + ", nodeId=" + nodeId);

        IXConnIXServicePortIF_2 ix = workspace.getConnectionInfo().getIx();
        int activeNodeUserId = -1;
        try
        {
            WFDiagram currentWorkflow = ix.checkoutWorkFlow(Integer.toString(flowId), WFTypeC.ACTIVE,
                WFDiagramC.mbAll, LockC.NO);
            WFNode[] nodes = currentWorkflow.getNodes();
            for (int i = 0; i < nodes.length; i++)
            {
                WFNode currentNode = nodes[i];
                if (currentNode.getId() == nodeId)
                {
                    activeNodeUserId = currentNode.getUserId();
                    break;
                }

            }
        }
        catch (Exception exc)
        {
            log.warn("Exception while reading the user id of the active node: ", exc);
            MessageDialog.showException(workspace, exc, "GetActiveNodeUserIdErrorTitel",
                "GetActiveNodeUserIdErrorText");
        }

        return activeNodeUserId;
    }

    /**
     * Example: with 3 acceptable workflows and 1 over the time limit the result is false. Users
     * with isDmsDesktopUser set are always refused.
     */
    @Override
    public boolean isEnabled(SelectionInfo selection)
    {
        if (workspace.getConnectionInfo().isDmsDesktopUser())
        {
            return false;
        }

        return (selection.getNumAcceptableWorkflows() > 0)
            && (selection.getNumOverTimeLimitWorkflows() == 0);
    }

}
