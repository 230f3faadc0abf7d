package de.brivetor.client.scripting.interfaces;

import de.brivetor.client.appointment.TasksView;
import de.brivetor.client.maindialog.Workspace;

import java.rmi.RemoteException;
import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * An interface to the TasksViews (sections) of the navigation bar.
 *
 */
public class TasksViews {

    private static Log log = LogFactory.getLog(TasksViews.class);
    private final Workspace workspace;

    /**
     * Constructor for the TasksView.
     *
     * @param workspace This is the workspace which contains the TasksView.
     */
    public TasksViews(Workspace workspace) {
        // The adapter list is rebuilt from this workspace's navigation bar on every call, so it
        // always reflects the current set of tasks views.
        this.workspace = workspace;
    }

    /**
     * Gets an ArrayList of the tasks views of the navigation bar.
     *
     * @return The list of tasks views.
     *
     * @see getTasksViewForReminder
     * @see getTasksViewForWorkflow
     */
    public ArrayList<TasksViewAdapter> getTasksViews() {
        ArrayList<TasksView> viewList = workspace.getNavigationBar().getTasksViews();
        ArrayList<TasksViewAdapter> tasksList = new ArrayList<TasksViewAdapter>();
        for (TasksView view : viewList) {
            // A new adapter is built for each view on every call. The adapters are neither cached
            // nor shared between calls.
            TasksViewAdapter tva = new TasksViewAdapter(workspace, view);
            tasksList.add(tva);
        }
        return tasksList;
    }

    /**
     * Gets the tasks view that contains a reminder for given reminder id.
     *
     * @param reminderId The reminder ID to get the tasks view for.
     *
     * @return The tasks view for a given reminder.
     *
     * @exception Exception if the reminder with given reminder ID is not found.
     *
     * @see getTasksViewForWorkflow
     * @see getTasksViews
     */
    public TasksViewAdapter getTasksViewForReminder(int reminderId) throws Exception {
        // Selecting is how a view is found. The search goes in navigation bar order, and the first
        // view that has the reminder is returned with only that row selected. Views checked before
        // it are not changed.
        ArrayList<TasksViewAdapter> tasksList = getTasksViews();
        for (TasksViewAdapter tasks : tasksList) {
            // the first list containing the reminder gets it as its only selection
            if (tasks.selectReminder(reminderId, true)) {
                return tasks;
            }
        }
        // A plain Exception is thrown instead of returning null, so callers must catch it.
        // startWorkflow relies on this and treats it as "could not be selected".
        throw new Exception("No tasks view found for given reminderId.");
    }

    /**
     * Gets the tasks view that contains a workflow for given workflow id.
     *
     * @param workflowId The workflow ID to get the tasks view for.
     *
     * @return The tasks view for a given workflow.
     *
     * @exception Exception if the workflow with given workflow ID is not found.
     *
     * @see getTasksViewForReminder
     * @see getTasksViews
     */
    public TasksViewAdapter getTasksViewForWorkflow(int workflowId) throws Exception {
        // Works like getTasksViewForReminder, but matches on the workflow ID held in each row's
        // AppointmentData.
        ArrayList<TasksViewAdapter> tasksList = getTasksViews();
        for (TasksViewAdapter tasks : tasksList) {
            // the first list containing the workflow gets it as its only selection
            if (tasks.selectWorkflow(workflowId, true)) {
                return tasks;
            }
        }
        throw new Exception("No tasks view found for given workflowId.");
    }

    /**
     * Starts an approval workflow.
     *
     * @param name The name of the workflow.
     * @param objId The object the workflow should be attached to.
     * @param userids The user IDs for the activities of the workflow.
     * @param startNode The name of start node of the workflow.
     * @param cancelUserId The user ID of the user who is notified if the
     * workflow is canceled.
     * @param cancelMessage The message for this user.
     * @param finishedUserId The user ID of the user who is notified if the
     * workflow has been finished.
     * @param finishedMessage The message for this user.
     *
     * @return The ID of the new workflow.
     *
     * @exception RemoteException if an error occurs while with the workflow
     * start of the IX.
     *
     * @see startNoticeWorkflow
     */
    public int startApprovalWorkflow(String name, String objId, String[] userids,
            String startNode, String cancelUserId, String cancelMessage,
            String finishedUserId, String finishedMessage) throws RemoteException {
        log.debug("called");
        // An approval workflow runs in serial order with validation switched on. A notice workflow
        // below passes false for both flags. That difference is the only one between the two
        // methods.
        boolean serial = true;
        boolean validation = true;
        // The boolean arguments go in the order validation, then serial, which is the reverse of
        // the order of the local variable declarations.
        int id = workspace.getConnectionInfo().getIx().startAdHocWorkFlow(name, objId, userids, startNode, validation, serial, cancelUserId, cancelMessage, finishedUserId, finishedMessage, null);
        return id;
    }

    /**
     * Starts an notice workflow.
     *
     * @param name The name of the workflow.
     * @param objId The object the workflow should be attached to.
     * @param userids The user IDs for the activities of the workflow.
     * @param startNode The name of start node of the workflow.
     * @param cancelUserId The user ID of the user who is notified if the
     * workflow is canceled.
     * @param cancelMessage The message for this user.
     * @param finishedUserId The user ID of the user who is notified if the
     * workflow has been finished.
     * @param finishedMessage The message for this user.
     *
     * @return The ID of the new workflow.
     *
     * @exception RemoteException if an error occurs while with the workflow
     * start of the IX.
     *
     * @see startApprovalWorkflow
     */
    public int startNoticeWorkflow(String name, String objId, String[] userids,
            String startNode, String cancelUserId, String cancelMessage,
            String finishedUserId, String finishedMessage) throws RemoteException {
        log.debug("called");
        boolean serial = false;
        boolean validation = false;
        // The last argument is null, as in startApprovalWorkflow.
        int id = workspace.getConnectionInfo().getIx().startAdHocWorkFlow(name, objId, userids, startNode, validation, serial, cancelUserId, cancelMessage, finishedUserId, finishedMessage, null);
        return id;
    }

    /**
     * Start a workflow for the given object using the given workflow template.
     *
     * After the sucessfully startup, the new workfow node is selected.
     *
     * @param objId The object the workflow should be attached to.
     * @param name The name of the workflow.
     * @param workflowTemplateId The id of the workflow template to use.
     * @return the id of the started workflow instance or -1 on error
     */
    public int startWorkflow(String objId, String name, int workflowTemplateId) {
        log.debug(
                "objId=" + objId + ", name=" + name + ", workflowTemplateId=" + workflowTemplateId);
        try {
            // workflow template id as string
            String flowTemplIdString = Integer.toString(workflowTemplateId);
            // can get an exception -> will be caught in the external catch 
            // clause
            int newFlowId
                    = workspace.getConnectionInfo().getIx().startWorkFlow(
                            flowTemplIdString, name, objId);
            // Tells the list cache that an appointment was added before the new workflow is looked
            // up, so it can appear in a tasks view.
            workspace.getConnectionInfo().getListCache().appointmentAdded();
            // try to highlight the workflow
            try {
                TasksViewAdapter tasksView = getTasksViewForWorkflow(
                        newFlowId);
                tasksView.show();
            } catch (Exception es) {
                log.debug("new worklow (id=" + newFlowId + ") could not be selected");
            }
            return newFlowId;
        } catch (Exception ex) {
            log.warn("Exception while starting the workflow with templateid="
                    + workflowTemplateId + " : ", ex);
        }
        // if we got an exception, return -1
        return -1;
    }

}
