package de.brivetor.client.scripting.interfaces;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.appointment.AppointmentList;
import de.brivetor.client.appointment.TasksView;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.scripting.items.ActivityElement;
import de.brivetor.client.scripting.items.ReminderElement;
import de.brivetor.client.scripting.items.TaskElement;
import de.brivetor.client.scripting.items.TaskElementEnumeration;
import de.brivetor.client.scripting.items.WorkflowElement;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Reminder;
import de.brivetor.ix.client.UserTask;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Enumeration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * An interface for a TasksView (section) of the navigation bar.
 *
 */
public class TasksViewAdapter extends ViewAdapter {

    private static Log log = LogFactory.getLog(TasksViewAdapter.class);
    private final AppointmentList tasksList;

    /**
     * Constructs an interface for a given workspace and a given tasks view.
     *
     * @param workspace The workspace which this script is add to.
     * @param tasksView The tasks view.
     */
    public TasksViewAdapter(Workspace workspace, TasksView tasksView) {
        super(workspace, tasksView);
        // The display component is cast to AppointmentList once here, so a tasks view backed by
        // another component fails with a ClassCastException at construction rather than on first
        // use.
        tasksList = (AppointmentList) tasksView.getDisplayComponent();
    }

    /**
     * Set the row selection on row rowNo.
     *
     * @param rowNo The number of the row to be selected.
     */
    public void selectRow(int rowNo) {
        log.debug("select row: " + rowNo);
        // Replaces any existing selection with the single row. An index outside 0 to getRowCount()
        // - 1 is passed straight to the list, and the adapter does not check it.
        tasksList.setRowSelectionInterval(rowNo, rowNo);
    }

    /**
     * Sets the row selection to the rows given in the rowNumbers array.
     *
     * @param rowNumbers An array which specifies every row number that should be
     * selected.
     */
    public void selectRows(int[] rowNumbers) {
        log.debug("called");
        // Clears the selection first, so the result holds exactly the given rows rather than
        // adding to the old selection. An empty array leaves nothing selected, and a duplicate row
        // number selects the same row again with no other effect.
        tasksList.clearSelection();
        // Each int is boxed to Integer and unboxed again when passed on. Rows are added one at a
        // time, so row numbers that are not adjacent each stay selected.
        for (Integer row : rowNumbers) {
            tasksList.addRowSelectionInterval(row, row);
        }
    }

    private static boolean isReminder(UserTask task) {
        // A task counts as a reminder only when it carries a reminder object. The value of the
        // workflow node is not checked here.
        return task.getReminder() != null;
    }

    private static boolean isWorkflow(UserTask task) {
        // This check is consulted only after isReminder has returned false, so a task that has
        // both a reminder and a workflow node is treated as a reminder.
        return task.getWfNode() != null;
    }

    /**
     * Selects a given element.
     *
     * @param taskElement The task element to be selected
     */
    public void select(TaskElement taskElement) {
        log.debug("called");
        // Column index 1002 is used throughout this class to read a row's AppointmentData rather
        // than a visible cell value. Every lookup below depends on the model answering that index.
        for (int i = 0; i < tasksList.getRowCount(); i++) {
            // A row matches only an element of the same kind. Reminders are compared by reminder
            // object ID, workflows by workflow node object ID and activities by activity GUID.
            if (isReminder(((AppointmentData) tasksList.getModel().getValueAt(i, 1002)).getTaskNode())
                    && isReminder(taskElement.getTask())) { // it is a reminder
                // The IDs are compared with ==, which compares values only if getObjId returns a
                // primitive. The loop stops at the first match, so if several rows share an ID,
                // the earliest one is selected.
                if (getElement(workspace, ((AppointmentData) tasksList.getModel().getValueAt(i, 1002)).getTaskNode()).getTask().getReminder().getObjId() == taskElement.getTask().getReminder().getObjId()) {
                    tasksList.setRowSelectionInterval(i, i);
                    break;
                }
            } else {
                //it is a workflow
                if (!isReminder(((AppointmentData) tasksList.getModel().getValueAt(i, 1002)).getTaskNode())
                        && isWorkflow(((AppointmentData) tasksList.getModel().getValueAt(i, 1002)).getTaskNode())
                        && !isReminder(taskElement.getTask()) && isWorkflow(taskElement.getTask())) {
                    if (getElement(workspace, ((AppointmentData) tasksList.getModel().getValueAt(i, 1002)).getTaskNode()).getTask().getWfNode().getObjId() == taskElement.getTask().getWfNode().getObjId()) {
                        tasksList.setRowSelectionInterval(i, i);
                        break;
                    }
                } else if (!isReminder(taskElement.getTask()) && !isWorkflow(taskElement.getTask())) {
                    // it is an activity, matched by its guid
                    UserTask rowTask = ((AppointmentData) tasksList.getModel().getValueAt(i, 1002)).getTaskNode();
                    if (!isReminder(rowTask) && !isWorkflow(rowTask)
                            && rowTask.getActivity().getGuid().equals(taskElement.getTask().getActivity().getGuid())) {
                        tasksList.setRowSelectionInterval(i, i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns true if there are selected tasks.
     *
     * @return True if there are selected tasks, false if not.
     */
    @Override
    public boolean hasSelection() {
        return getSelectionCount() > 0;
    }

    /**
     * Returns the number of selected tasks
     *
     * @return The number of selected tasks.
     */
    @Override
    public int getSelectionCount() {
        return tasksList.getSelectedRowCount();
    }

    /**
     * Returns an enumeration of the selected tasks.
     *
     * @deprecated Please use <code>getAllSelected()</code> instead.
     * @see de.brivetor.client.scripting.interfaces.TasksViewAdapter.getAllSelected
     */
    @Deprecated
    public Enumeration<TaskElement> getSelected() {
        return getAllSelected();
    }

    /**
     * Returns an enumeration of the selected tasks.
     *
     * @return The enumeration of the selected tasks, empty if no tasks are
     * selected.
     *
     * @see getFirstSelected
     */
    @Override
    public Enumeration<TaskElement> getAllSelected() {
        log.debug("called");
        // The array length and the index list both come from the selection model. If the selection
        // changes between these two calls, the two can differ in size.
        TaskElement[] tasks = new TaskElement[tasksList.getSelectedRowCount()];
        int[] selrows = tasksList.getSelectedRows();
        for (int i = 0; i < selrows.length; i++) {
            tasks[i] = getRow(selrows[i]);
        }
        return new TaskElementEnumeration(workspace, tasks);
    }

    /**
     * Gets the first selected task element.
     *
     * @return The task of the first selected task or null if no tasks are
     * selected.
     *
     * @see getSelected
     */
    @Override
    public TaskElement getFirstSelected() {
        log.debug("called");
        int[] selrows = tasksList.getSelectedRows();
        // An empty selection returns null instead of throwing an exception.
        if (selrows.length > 0) {
            TaskElement task = getRow(selrows[0]);
            return task;
        }
        return null;
    }

    /**
     * Gets the number of rows (tasks) in the tasks list.
     *
     * @return The number of tasks in this view.
     */
    public int getTaskCount() {
        return tasksList.getRowCount();
    }

    /**
     * Gets a task for a given row number.
     *
     * @param rowNo The row number to get the task from.
     *
     * @return The task element which is in row <code>RowNo</code>.
     *
     * @see select
     * @see selectRow
     * @see selectRows
     */
    public TaskElement getRow(int rowNo) {
        log.debug("called");
        return getElement(
                workspace, ((AppointmentData) tasksList.getModel().getValueAt(rowNo, 1002)).getTaskNode());
    }

    /**
     * Wraps a user task into the matching task element.
     *
     * @param workspace The workspace the element belongs to.
     * @param task The user task to wrap.
     * @return A reminder element for reminders, a workflow element for
     * workflow nodes, otherwise an activity element.
     */
    public static TaskElement getElement(Workspace workspace, UserTask task) {
        log.debug("called");
        // The order of these checks decides the element type. Reminder is checked first, then
        // workflow, and any other task becomes an ActivityElement.
        if (isReminder(task)) {
            return new ReminderElement(workspace, task);
        } else if (isWorkflow(task)) {
            return new WorkflowElement(workspace, task);
        } else {
            return new ActivityElement(workspace, task);
        }
    }

    /**
     * Gets all elements of the views.
     *
     * @return An enumeration of all task elements.
     *
     * @see getRow
     */
    public Enumeration<TaskElement> getElements() {
        log.debug("called");
        TaskElement[] taskElements = new TaskElement[tasksList.getRowCount()];
        for (int i = 0; i < tasksList.getRowCount(); i++) {
            taskElements[i] = getElement(workspace, ((AppointmentData) tasksList.getModel().getValueAt(i, 1002)).getTaskNode());
            // Builds a second element for the same row only to log it. The element stored in the
            // array is a different instance.
            log.debug(getElement(workspace, ((AppointmentData) tasksList.getModel().getValueAt(i, 1002)).getTaskNode()));
        }
        return new TaskElementEnumeration(workspace, taskElements);
    }

    /**
     * Gets the reminder item with given reminder ID.
     *
     * @param reminderId The ID of the reminder to get.
     *
     * @return The reminder item with the given reminder ID or null if none is
     * found.
     *
     * @see getReminder
     * @see getWorkflow
     */
    public ReminderElement getReminder(int reminderId) {
        log.debug("called");
        // Only the current index is ever read from this array. Rows that are not reminders keep
        // the value 0.
        int[] ids = new int[tasksList.getRowCount()];
        for (int i = 0; i < tasksList.getRowCount(); i++) {
            if (isReminder(((AppointmentData) tasksList.getModel().getValueAt(i, 1002)).getTaskNode())) {
                // Compares against getReminder().getId(), which is a different value from the
                // getReminderId() used by selectReminder.
                ids[i] = ((AppointmentData) tasksList.getModel().getValueAt(i, 1002)).getTaskNode().getReminder().getId();
                if (ids[i] == reminderId) {
                    return (ReminderElement) getElement(
                            workspace, ((AppointmentData) tasksList.getModel().getValueAt(i, 1002)).getTaskNode());
                }
            }
        }
        return null;
    }

    /**
     * Gets the reminder item with given reminder name.
     *
     * @param reminderName The name of the reminder to get.
     *
     * @return The reminder item with the given reminder name or null if none
     * is found.
     *
     * @see getReminder
     * @see getWorkflow
     */
    public ReminderElement getReminder(String reminderName) {
        log.debug("called");
        String[] reminderNames = new String[tasksList.getRowCount()];
        for (int i = 0; i < tasksList.getRowCount(); i++) {
            if (isReminder(((AppointmentData) tasksList.getModel().getValueAt(i, 1002)).getTaskNode())) {
                reminderNames[i] = ((AppointmentData) tasksList.getModel().getValueAt(i, 1002)).getTaskNode().getReminder().getName();
                // The stored name is the receiver of equals, so a null reminderName simply never
                // matches, while a reminder with a null name would throw a NullPointerException.
                if (reminderNames[i].equals(reminderName)) {
                    return (ReminderElement) getElement(
                            workspace, ((AppointmentData) tasksList.getModel().getValueAt(i, 1002)).getTaskNode());
                }
            }
        }
        return null;
    }

    /**
     * Selects a reminder with given reminder ID. This will keep the current
     * selection.
     *
     * @param reminderId The reminder ID of the reminder to be selected.
     *
     * @return True if the reminder with given reminder ID was found and
     * selected, false if not.
     *
     * @see selectWorkflow
     * @see selectRow
     */
    public boolean selectReminder(int reminderId) {
        return selectReminder(reminderId, false);
    }

    /**
     * Selects a reminder with given reminder ID.
     *
     * @param reminderId The reminder ID to be selected.
     * @param clearSelection <code>Boolean</code> wich selects whether this
     * function overwrites the current selection.
     *
     * @return <code>True</code> if the reminder with given reminder ID was
     * found and selected, <code>false</code> if not.
     *
     * @see selectWorkflow
     * @see selectRow
     */
    protected boolean selectReminder(int reminderId, boolean clearSelection) {
        log.debug("called");
        boolean found = false;
        for (int i = 0; i < tasksList.getRowCount(); i++) {
            //only reminders
            if (isReminder(((AppointmentData) tasksList.getModel().getValueAt(i, 1002)).getTaskNode())) {
                // Matching uses AppointmentData.getReminderId(), unlike getReminder(int), so the
                // two methods may not agree on which reminder an ID denotes.
                int currentReminId = ((AppointmentData) tasksList.getModel().getValueAt(i, 1002)).getReminderId();
                if (currentReminId == reminderId) {
                    // If clearSelection is true, the matching row becomes the only selection.
                    // Otherwise it is added to the rows already selected. Only the first matching
                    // row is affected in either case.
                    if (clearSelection) {
                        tasksList.getSelectionModel().setSelectionInterval(i, i);
                    } else {
                        tasksList.getSelectionModel().addSelectionInterval(i, i);
                    }

                    found = true;
                    return found;
                }
            }
        }
        return found;
    }

    /**
     * Gets the workflow item with given workflow id.
     *
     * @param workflowId <code>Int</code> wich specifies the workflowId
     *
     * @return The workflow item or <code>null</code> if a workflow with given
     * workflow ID couldn't be found.
     *
     * @see getWorkflow
     * @see getReminder
     */
    public WorkflowElement getWorkflow(int workflowId) {
        log.debug("called");
        for (int i = 0; i < tasksList.getRowCount(); i++) {
            if (isWorkflow(((AppointmentData) tasksList.getModel().getValueAt(i, 1002)).getTaskNode())) {
                // Matches on the flow ID of the workflow node. selectWorkflow compares against
                // AppointmentData.getWorkflowId() instead.
                int id = ((AppointmentData) tasksList.getModel().getValueAt(i, 1002)).getTaskNode().getWfNode().getFlowId();
                if (id == workflowId) {
                    return (WorkflowElement) getElement(workspace, ((AppointmentData) tasksList.getModel().getValueAt(i, 1002)).getTaskNode());
                }
            }
        }
        return null;
    }

    /**
     * Gets the workflow item with given flow name.
     *
     * @param flowName <code>String</code> wich specifies the flowName
     *
     * @return The workflow item or <code>null</code> if a workflow with given
     * flow name couldn't be found.
     *
     * @see getWorkflow
     * @see getReminder
     */
    public WorkflowElement getWorkflow(String flowName) {
        log.debug("called");
        for (int i = 0; i < tasksList.getRowCount(); i++) {
            if (isWorkflow(((AppointmentData) tasksList.getModel().getValueAt(i, 1002)).getTaskNode())) {
                String currFlowName = ((AppointmentData) tasksList.getModel().getValueAt(i, 1002)).getTaskNode().getWfNode().getFlowName();
                // A null flowName never matches here, while a row whose flow name is null would
                // throw a NullPointerException.
                if (currFlowName.equals(flowName)) {
                    return (WorkflowElement) getElement(workspace, ((AppointmentData) tasksList.getModel().getValueAt(i, 1002)).getTaskNode());
                }
            }
        }
        return null;
    }

    /**
     * Selects a workflow with the given workflow id. This will keep the current
     * selection.
     *
     * @param workflowId The workflow ID to be selected.
     *
     * @return True if the workflow with given workflow ID was found and
     * selected, false if not.
     *
     * @see selectReminder
     * @see selectRow
     */
    public boolean selectWorkflow(int workflowId) {
        log.debug("called");
        return selectWorkflow(workflowId, false);
    }

    /**
     * Selects a workflow with given workflow ID.
     *
     * @param workflowId The workflow ID to be selected.
     * @param clearSelection <code>Boolean</code> wich selects whether this
     * function overwrites the current selection.
     *
     * @return <code>True</code> if the workflow with given workflow ID was
     * found and selected, <code>false</code> if not.
     *
     * @see selectReminder
     * @see selectRow
     */
    protected boolean selectWorkflow(int workflowId, boolean clearSelection) {
        log.debug("called");
        boolean found = false;

        for (int i = 0; i < tasksList.getRowCount(); i++) {
            //only workflows
            if (isWorkflow(((AppointmentData) tasksList.getModel().getValueAt(i, 1002)).getTaskNode())) {
                int currentWorkflowId = ((AppointmentData) tasksList.getModel().getValueAt(i, 1002)).getWorkflowId();
                if (currentWorkflowId == workflowId) {
                    if (clearSelection) {
                        tasksList.getSelectionModel().setSelectionInterval(i, i);
                    } else {
                        tasksList.getSelectionModel().addSelectionInterval(i, i);
                    }
                    found = true;
                    return found;
                }
            }
        }
        return found;

    }

    /**
     * Creates a new reminder.
     *
     * @param titel Title of the new reminder.
     * @param memo Text for further description of the reminder.
     * @param datum The date (and time) up to when the reminder should be valid.
     * @param ids An array of user-IDs to which this reminder should be send to.
     * @param prio The priority of the reminder.
     * @param document The document which the reminder is based on.
     *
     * @return An array of the ids of the new created reminders.
     *
     * @throws RemoteException
     *
     * @deprecated Use the variant taking the object ID instead.
     *
     */
    @Deprecated
    public int[] createReminder(String titel, String memo, String datum, String[] ids, int prio, Document document) throws RemoteException {
        log.debug("called");
        // The document's object ID is used as a string and then parsed to an int. A non-numeric ID
        // makes parseInt throw NumberFormatException after the reminder has been created but
        // before it is checked in.
        Reminder rem = workspace.getConnectionInfo().getIx().createReminder(document.getObjId());
        rem.setObjId(Integer.parseInt(document.getObjId()));
        rem.setName(titel);
        rem.setDesc(memo);
        rem.setPromptDateIso(datum);
        rem.setPrio(prio);
        // The first entry in ids becomes the receiver of the reminder object, and the whole array
        // is still passed to the checkin below. An empty array throws
        // ArrayIndexOutOfBoundsException.
        rem.setReceiverId(Integer.parseInt(ids[0]));
        log.debug("Checking in reminder: " + rem.getName());
        // Both checkins pass false and LockC.NO. Unlike the int variant, this method does not call
        // refresh(), so the new reminder may not appear in the list until the next refresh.
        int[] id = workspace.getConnectionInfo().getIx().checkinReminder(rem, ids, false, LockC.NO);
        log.debug("Array of ReminderIds: " + Arrays.toString(id));
        tasksList.revalidate();

        return id;

    }

    /**
     * Creates a new reminder.
     *
     * @param titel Title of the new Reminder.
     * @param memo <code>String</code> wich specifies further description of
     * the reminder.
     * @param datum The date (and time) up to when the reminder should be valid.
     * @param ids An array of user-IDs to which this reminder should be send to.
     * @param prio The priority of the reminder.
     * @param objectId The ID of the object which the reminder should be based on.
     *
     * @return An array of the ids of the new created reminders, one per
     * recipient.
     *
     * @throws RemoteException .
     *
     */
    public int[] createReminder(String titel, String memo, String datum, String[] ids, int prio, int objectId) throws RemoteException {
        log.debug("called");

        Reminder rem = workspace.getConnectionInfo().getIx().createReminder(Integer.toString(objectId));

        rem.setObjId(objectId);

        rem.setName(titel);
        rem.setDesc(memo);
        rem.setPromptDateIso(datum);
        rem.setPrio(prio);
        rem.setReceiverId(Integer.parseInt(ids[0]));
        log.debug("Checking in reminder: " + rem.getName());
        int[] id = workspace.getConnectionInfo().getIx().checkinReminder(rem, ids, false, LockC.NO);
        log.debug("Array of ReminderIds: " + Arrays.toString(id));
        tasksList.revalidate();
        // Reloads the tasks through the workspace so the reminders just checked in show up. A
        // missing navigation view is only logged, and the IDs are still returned.
        refresh();
        return id;

    }

    public Document getDocument(int objId) throws RemoteException {
        // Passes false for the second getEditInfo argument. The document is taken from the list
        // cache of the connection, not from this view's list.
        return workspace.getConnectionInfo().getListCache().getEditInfo(objId, false).getDocument();
    }

    /**
     * Usual method @see {@link de.brivetor.client.scripting.interfaces.ViewAdapter
     * #getName() } for the definition.
     *
     * @return The name of this view.
     */
    @Override
    public String getName() {
        return "Task";
    }

    /**
     * Usual method @see {@link de.brivetor.client.scripting.interfaces.ViewAdapter
     * #refresh() } for the definition.
     */
    @Override
    public void refresh() {
        log.debug("called");
        try {
            workspace.refreshTasks();
        } catch (NavigationViewNotFoundException ex) {
            log.error("Could not get the navigation view: ", ex);
        }
    }

    /**
     * Clears the selection of the tasks list of the underlying tasks-view and
     * clears the workspace view.
     */
    public void clearSelection() {
        tasksList.clearSelection();
        // Clears the workspace's view as well as the list, so that no details of a previously
        // selected task stay visible.
        workspace.getView().clearView();
    }

}
