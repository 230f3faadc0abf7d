/*
 * Confirms the workflow nodes selected in the appointment view, one selected entry at a time. Form
 * workflows only switch to the form view. Other flows take the group node, begin forwarding the
 * node and show a FlowConfirmDialog; OK forwards the node with its name, comment and chosen
 * successors, while cancel releases it and hands it back to its former user. A confirmed node's
 * row is removed from every task view. Static ids recorded before that removal let
 * selectIdAfterConfirm move the selection to a neighbouring entry, and the scroll position read
 * beforehand is then restored.
 */
package de.brivetor.client.function;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.appointment.AppointmentList;
import de.brivetor.client.appointment.AppointmentTableModel;
import de.brivetor.client.appointment.TasksView;
import de.brivetor.client.appointment.TasksViewManager;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.scripting.constants.ScriptEvents;
import de.brivetor.client.workflow.FlowConfirmDialog;
import de.brivetor.client.workflow.helper.FormWorkflowHelper;
import de.brivetor.ix.client.ForwardWorkflowNodeInfo;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.UserTask;
import de.brivetor.ix.client.WFEditNode;
import de.brivetor.ix.client.WFNode;

import java.awt.Component;
import java.awt.Point;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Funktion zum verbindlichen Bestätigen eines Workflows
 */
public class FctConfirmFlow extends AbstractFunction {

    private static Log log = LogFactory.getLog(FctConfirmFlow.class);

    
    /* Konstanten */

    private final ResourceBundle feedbackText = ResourceBundle.getBundle("de.brivetor.client.translate.FeedbackMessages");


    /* Working Variablen */

    private FlowConfirmDialog flowConfirmDialog = null;
    
    /**
     * These static fields hold the neighbour entry to select after a confirm and are shared by all
     * instances and static callers, with -1 or null meaning unset; setIdToSelectAfterConfirm fills
     * them and selectIdAfterConfirm reads them.
     */
    private static int flowIdToSelectAfterConfirm = -1;
    private static int nodeIdToSelectAfterConfirm = -1;
    private static int reminderIdToSelectAfterConfirm = -1;
    private static String activityGuidToSelectAfterConfirm = null;
    
    

    public FctConfirmFlow(Workspace workspace) {
        super (workspace);
    }

    @Override
    public void execute() throws RemoteException {
    	
    	log.debug("called");

		// Any other navigation type matches no case, so the function then does nothing.
		switch (workspace.getNavigationBar().getSelectedType()) {
		case NavigationBar.APPOINTMENT_VIEW_TYPE :
			executeInAppointmentView();
			break;
		}			
	}
    
    
    private void executeInAppointmentView () throws RemoteException {
    	
    	log.debug("called");

    	// The scroll position is read before any dialog or refresh so it can be restored at the
    	// end; it is null when the active view is not a TasksView holding a scroll pane.
    	Point position = getCurrentPosition(workspace);

    	AppointmentList appointmentList = workspace.getNavigationBar().getActiveAppointmentList();
    	AppointmentData[] data = appointmentList.getSelectedData();

    	if (data == null || data.length <= 0) {
    		return;
    	}
    	
    	// This counts only nodes confirmed with OK; form workflows and skipped entries never add
    	// to it.
    	int confirmedFlows = 0;

    	for (int i = 0; i < data.length; i++) {
    		// Entries that are not flows are skipped, but they still count in data.length when the
    		// feedback message is chosen.
    		if (data[i].isFlow()) {
    			
    			int flowId = data[i].getWorkflowId();
    			int nodeId = data[i].getWorkflowNodeId();
    			int objId = data[i].getObjId();

    			IXConnIXServicePortIF_2 ix = workspace.getConnectionInfo().getIx();
    			int activeNodeUserId = data[i].getNodeUserId();
    			// A node user id of -1 is treated as the node no longer being present: an error is
    			// shown, the appointment list is refreshed and the loop goes on with the next
    			// entry.
    			if (activeNodeUserId == -1) {
    				log.warn("flow not found, maybe already forwarded");

    				ResourceBundle messDialText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");
    				MessageDialog.showError (workspace,
    						"WorkflowConfirmCreateDialErrorTitle",
    						"WorkflowConfirmCreateDialErrorText",
    						messDialText.getString("WorkflowConfirmNoNode"));
    				workspace.getNavigationBar().getActive().refresh(NavigationActions.REFRESH_APPOINTMENTS);

    				continue;
    			}
    			if (FormWorkflowHelper.isFormWorkflow(workspace, data[i])) {
    				activateFormView();
    			} else {
    				// If the group node cannot be taken, this entry is skipped and not counted.
    				boolean takeGroupNodeResult = FctAcceptWorkflow.takeWorkflowGroupNode(workspace, flowId, nodeId);
    				if (!takeGroupNodeResult) {
    					log.debug("The formular workflow with id: " + flowId + " will be not confirmed");
    					continue;
    				}
    				
    				// The node is begun with LockC.NO. While the dialog is open it is kept in the
    				// field, so getFlowConfirmDialog can return it, and the field is set back to
    				// null right after the dialog closes.
    				WFEditNode editNode = ix.beginForwardWorkflowNode(flowId, nodeId, null, LockC.NO);
    				flowConfirmDialog = new FlowConfirmDialog(workspace, editNode, objId);
    				boolean confirmResult = showFlowConfirmDialog(flowId, nodeId, activeNodeUserId, objId);
    				flowConfirmDialog = null;
    				// A cancelled or script-skipped dialog ends the whole loop, so the remaining
    				// selected entries are not processed.
    				if (!confirmResult) {
    					break;
    				}
    				confirmedFlows++;
    			}
    		}
    	}

    	if (confirmedFlows > 0) {
    		showFeedbackMessage(confirmedFlows, data.length);
    	}

    	if (position != null) {
    		setScrollPosition(workspace, position);
    	}
    }
    
    /**
     * Sets the given position on each JScrollPane directly inside the active TasksView's main
     * panel and leaves every other view type alone. The != check compares Point references, not
     * coordinates, so the position is set unless the very same Point object is passed.
     */
    public static void setScrollPosition(Workspace workspace, Point point) {
    	NavigationView activeNavigationView = workspace.getNavigationBar().getActive();
    	if (activeNavigationView instanceof TasksView) {
    		Component[] components = activeNavigationView.getMainPanel().getComponents();
    		for (Component component : components) {
    			if (component instanceof JScrollPane) {
    				JScrollPane scrollpane = (JScrollPane) component;
    				if (scrollpane.getViewport().getViewPosition() != point) {
    					scrollpane.getViewport().setViewPosition(point);
    					scrollpane.getViewport().repaint();
    				}
    			}
    		}
    	}
    }
    
    /**
     * Returns the view position of the first JScrollPane found directly in the active TasksView's
     * main panel, or null for other views or when there is no such pane.
     */
    public static Point getCurrentPosition(Workspace workspace) {
    	NavigationView activeNavigationView = workspace.getNavigationBar().getActive();
    	if (activeNavigationView instanceof TasksView) {
    		Component[] components = activeNavigationView.getMainPanel().getComponents();
    		for (Component component : components ) {
    			if (component instanceof JScrollPane) {
    				JScrollPane scrollpane = (JScrollPane) component;
    				return scrollpane.getViewport().getViewPosition();
    			}
    		}
    	}
		return null;
    }
    
    private void activateFormView() {

    	// A minimized view is restored first; if the form view still cannot be activated, a
    	// warning is shown.
    	if (workspace.getView().isMinimized()) {
    		workspace.getView().setMinimized(false);
    	}

    	if (!workspace.getView().activateFormView()) {
    		MessageDialog.showWarning (workspace, "CannotSwitchToFormTitle", "CannotSwitchToFormText");
    	}
    }

    /**
     * Picks one of three messages. A single confirm from a single selection gets the singular
     * text. Fewer confirms than selected entries get the error text with both counts inserted, for
     * example 2 of 5. Otherwise the plural success text is used. The status is GREEN, and the
     * neighbour entry is selected, only when every selected entry was confirmed.
     */
    private void showFeedbackMessage(int confirmedFlows, int numSelected)    {
    	log.debug("called");

    	String feedbackMessage = null;
    	if (confirmedFlows == 1 && numSelected == 1) {
    		feedbackMessage = feedbackText.getString("WorkflowConfirmed");
    	} else {
    		if (confirmedFlows < numSelected) {
    			feedbackMessage = feedbackText.getString("WorkflowsConfirmedError");
    			feedbackMessage = StringUtils.insertParameter(feedbackMessage, confirmedFlows, numSelected);
    		} else {
    			feedbackMessage = feedbackText.getString("WorkflowsConfirmed");
    		}
    	}

    	StatusInterface.Status status = (confirmedFlows == numSelected)
    			? StatusInterface.Status.GREEN : StatusInterface.Status.NORMAL;

    			workspace.getWorkspaceGlassPane().setFeedbackText (status, feedbackMessage);

    			if (confirmedFlows == numSelected) {
    				selectIdAfterConfirm(workspace);
    			}
    }


    private boolean showFlowConfirmDialog (int flowId, int nodeId, int activeNodeUserId, int objId)
    throws RemoteException {
    	log.debug("called");


    	// Scripting gets the start event first; if it sets skip-until-next-start, the dialog is
    	// not shown, false is returned and no end event is sent.
    	workspace.callScripting(ScriptEvents.SimpleScriptEvent.FlowConfirmDialogStart);

    	// if scripting determines that the dialog will not be shown
    	if (workspace.getScripting().getRunner().isSkipUntilNextStart()) {
    		log.info("FlowConfirmDialog skipped by scripting");
    		return false;
    	}



    	flowConfirmDialog.doShow();

    	// OK counts only if clearing the view also succeeds; otherwise the node takes the cancel
    	// path as if cancel had been pressed.
    	boolean okPressed = flowConfirmDialog.okButtonWasClicked() && workspace.getView().clearView();
    	if (okPressed) {
    		saveIndexAndConfirmFlow(flowConfirmDialog, flowId, nodeId);
    	} else {
    		cancelConfirmFlow(flowConfirmDialog, flowId, nodeId, activeNodeUserId);
    	}


    	workspace.callScripting(ScriptEvents.SimpleScriptEvent.FlowConfirmDialogEnd);

    	return okPressed;
    }


    private void saveIndexAndConfirmFlow(FlowConfirmDialog flowConfirmDlg, int flowId, int nodeId)
    throws RemoteException {
    	log.debug("flowId=" + flowId + ", nodeId=" + nodeId);

    	// Without a current node in the dialog, nothing is checked in or forwarded.
    	if (flowConfirmDlg.getCurrentNode() != null) {
    		String name = flowConfirmDlg.getCurrentNode().getName();
    		String comment = flowConfirmDlg.getCurrentNode().getComment();
    		int[] successorIds = flowConfirmDlg.getSelectedSuccessorIds();

    		// Index fields are checked in with true before forwarding, while the cancel path
    		// checks them in with false.
    		flowConfirmDlg.getFlowConfirmPanel().checkInIndexFields(true);

    		confirmFlow (workspace, flowId, nodeId, name, comment, successorIds);
    	}
    }


    private void cancelConfirmFlow(FlowConfirmDialog flowConfDialog, int flowId, int nodeId, int activeNodeUserId)
    throws RemoteException {
    	log.debug("flowId=" + flowId + ", nodeId=" + nodeId);

    	IXConnIXServicePortIF_2 ix = workspace.getConnectionInfo().getIx();
    	// Cancel forwards the node begun in the loop with null info and LockC.YES, without
    	// choosing any successors.
    	ix.forwardWorkflowNode(flowId, nodeId, null, LockC.YES);
    	flowConfDialog.getFlowConfirmPanel().checkInIndexFields(false); // Sperren der dialogspezifischen WV-Objekte wieder aufheben

    	/* if the current user took over the node, it must be reacquired for the former user */
    	if (activeNodeUserId != -1 ) {
    		// The node is taken back only for a user other than the current one; when the current
    		// user already held it, nothing more is done.
    		if (activeNodeUserId != workspace.getConnectionInfo().getActiveUserId()) {
    			ix.takeWorkFlowNode(flowId, nodeId, Integer.toString(activeNodeUserId), 0, LockC.YES);
    		}
    	}
    }
    
    
    /**
     * Entry point for confirming from outside the loop. A failure while reading the scroll
     * position is only logged, and the neighbour selection and scroll restore run only when a
     * position was actually read.
     */
    public static void confirmFlowAndAdjustView (
			Workspace workspace, int flowId, int nodeId, String name, String comment, int[] successorIds)
			throws RemoteException {

		Point position = null;
		try {
			position = getCurrentPosition(workspace);
		} catch(Exception e) {
			log.debug("Exception while getting the current position of the scrollpane.", e);
		}

		confirmFlow (workspace, flowId, nodeId, name, comment, successorIds);
		
		if (position != null) {
			selectIdAfterConfirm(workspace);
			setScrollPosition(workspace, position);
		}
	}


	/**
	 * Runs in this order: record the neighbour of the flow's row while the row still exists, clear
	 * the view, take the group node, begin forwarding with LockC.YES, overwrite the node's name
	 * and comment, forward it to the chosen successors, and finally remove its row from the task
	 * views. An early return after clearView or takeWorkflowGroupNode forwards nothing but leaves
	 * the recorded neighbour ids set.
	 */
	private static void confirmFlow (
			Workspace workspace, int flowId, int nodeId, String name, String comment, int[] successorIds)
			throws RemoteException {
		log.debug("called");
		
		// This must run before the row is removed, because it looks up the flow's row to find that
		// row's neighbour.
		setIdToSelectAfterConfirm(workspace, flowId);
		
		ConnectionInfo connect = workspace.getConnectionInfo();
		IXConnIXServicePortIF_2 ix = connect.getIx();

		// Genutzte View vor der Prozessfortsetzung freigeben
		if (!workspace.getView().clearView()) {
			return;
		}

		boolean takeGroupNodeResult = FctAcceptWorkflow.takeWorkflowGroupNode(workspace, flowId, nodeId);
		if (!takeGroupNodeResult) {
			return;
		}
		
		WFEditNode editNode = ix.beginForwardWorkflowNode(flowId, nodeId, null, LockC.YES);
		WFNode activeNode = editNode.getNode();

		activeNode.setName(name);
		activeNode.setComment(comment);

		ForwardWorkflowNodeInfo fwdInfo = new ForwardWorkflowNodeInfo();
		fwdInfo.setNode(activeNode);
		// The successor ids are boxed into a list in their original order; for example {4, 7}
		// becomes [4, 7].
		List<Integer> successors = IntStream.of(successorIds).boxed().collect(Collectors.toList());
		fwdInfo.setSuccessorNodesToActivate(successors);

		ix.forwardWorkflowNode(flowId, nodeId, fwdInfo, LockC.YES);

		removeFlowFromTaskViews(workspace, flowId, nodeId);
	}
	
	
    /**
     * Removes the task matching both flow id and node id from the manager's task list. Then, in
     * the main task view and each extra one that shows an AppointmentList, it drops the selection
     * of the first matching row and removes that row. Every view's button is repainted, even if
     * nothing changed in it.
     */
    public static void removeFlowFromTaskViews(Workspace workspace, int flowId, int nodeId) {
		log.debug("flowId=" + flowId + ", nodeId=" + nodeId);

		ArrayList<TasksView> allTasksViews = new ArrayList<TasksView>();
		TasksView mainTasksView = workspace.getViewManager().getTasksView();
		allTasksViews.add(mainTasksView);
		TasksViewManager taskViewManager = workspace.getViewManager().getTasksViewManager();
		ArrayList<TasksView> extraTasksViews = taskViewManager.getExtraTaskViews();
		for (TasksView extraTasksView : extraTasksViews) {
			allTasksViews.add(extraTasksView);
		}
		
		
		boolean removedFromList = taskViewManager.getTasks().removeIf(task ->
			task.getWorkflowId() == flowId &&
			task.getNodeId() == nodeId
		);
		if (removedFromList) log.debug("removed task from manager");

		for (TasksView tasksView : allTasksViews) {
			JComponent currDisplayComp = tasksView.getDisplayComponent();
	    	if (currDisplayComp instanceof AppointmentList) {
	    		AppointmentList currAppointList = (AppointmentList) currDisplayComp;
	    		AppointmentTableModel model = currAppointList.getListModel();
	    		int rowCount = model.getRowCount();

	    		for (int row = 0; row < rowCount; row++) {
	    			// Column index 1002 yields the row's AppointmentData object, here and in every
	    			// other row lookup of this class.
	    			AppointmentData currAppointData = (AppointmentData)model.getValueAt(row, 1002);

	    			int currFlowId = currAppointData.getWorkflowId();
	    			int currActiveNodeId = currAppointData.getWorkflowNodeId();
	    			if (currFlowId == flowId && currActiveNodeId == nodeId) {
	    				log.debug("removed from view " + tasksView.getId() + ": " + row);
	    				int[] selectedRows = currAppointList.getSelectionModel().getSelectedIndices();
						for (int selectedRow : selectedRows) {
							// The selected row is matched by AppointmentData equality through the
							// list's getModel(); only the first match is deselected, and only then
							// is the row removed.
							if (currAppointData.equals(currAppointList.getModel().getValueAt(selectedRow,
									1002))) {
								log.debug("selected " + selectedRow);
								currAppointList.getSelectionModel().removeSelectionInterval(selectedRow, selectedRow);
								break;
							}
						}
	    				model.removeRow(row);
	    				// Only the first matching row in each view is removed.
	    				break;
	    			}
	    		}
	    	}
	    	tasksView.getButton().repaint();
		}
    }


    /**
     * Clears earlier ids, then finds the first row of the given flow in the active list and
     * records the next row's entry, or the previous row's when the flow sits in the last row. With
     * rows A, B(flow), C it picks C; with A, B(flow) it picks A. A flow in the only row, or one
     * not found, leaves every id unset. Rows are matched by flow id only.
     */
    public static void setIdToSelectAfterConfirm (Workspace workspace, int selFlowId) {
    	log.debug(selFlowId);    	
    	resetIdsToSelectAfterConfirm();
    	
    	AppointmentList appointmentList = workspace.getNavigationBar().getActiveAppointmentList();
    	if (appointmentList == null) {
    		log.error("function only designed for tasks view");
    		return;
    	}

		EloSortTableModel<?> sortModel = (EloSortTableModel<?>)appointmentList.getModel();
    	
    	int rowCount = sortModel.getRowCount();
    	for (int row = 0; row < rowCount; row++) {
    		AppointmentData currAppointData = (AppointmentData)sortModel.getValueAt(row, 1002);

			int currFlowId = currAppointData.getWorkflowId();
			if (currFlowId == selFlowId) {
				if (row < rowCount - 1) {
					AppointmentData nextAppointData = (AppointmentData)sortModel.getValueAt(row + 1, 1002);
					setRightIdToSelect(nextAppointData);
					return;
				}
				if (row > 0) {
					AppointmentData prevAppointData = (AppointmentData)sortModel.getValueAt(row - 1, 1002);
					setRightIdToSelect(prevAppointData);
					return;
				}
			}
    	}
    }


    private static void resetIdsToSelectAfterConfirm() {
    	log.debug("called");
    	
    	flowIdToSelectAfterConfirm = -1;
    	nodeIdToSelectAfterConfirm = -1;
    	reminderIdToSelectAfterConfirm = -1;
    	activityGuidToSelectAfterConfirm = null;
    }


    /**
     * A workflow neighbour is recorded by its flow and node id; otherwise the reminder id and/or
     * activity guid is recorded, whichever the task carries.
     */
    private static void setRightIdToSelect (AppointmentData appointData) {
		log.debug(appointData);

    	UserTask userTask = appointData.getTaskNode();
    	if (userTask.getWfNode() != null) {
    		flowIdToSelectAfterConfirm = appointData.getWorkflowId();
    		nodeIdToSelectAfterConfirm = appointData.getWorkflowNodeId();
    	} else {
    		if (userTask.getReminder() != null) {
    			reminderIdToSelectAfterConfirm = appointData.getReminderId();
    		}
    		if (userTask.getActivity() != null) {
    			activityGuidToSelectAfterConfirm = userTask.getActivity().getGuid();
    		}
    	}
    }


    /**
     * If any id is set and the currently selected row already matches it, the selection is kept.
     * Otherwise the selection is cleared and the first row matching the workflow pair, reminder id
     * or activity guid is selected. With every id unset, the existing selection stays and no row
     * is selected.
     */
    public static void selectIdAfterConfirm (Workspace workspace) {
    	log.debug("flow=" + flowIdToSelectAfterConfirm +
				  " node=" + nodeIdToSelectAfterConfirm +
    			  " reminder=" + reminderIdToSelectAfterConfirm +
				  "activity=" + activityGuidToSelectAfterConfirm);

    	AppointmentList appointmentList = workspace.getNavigationBar().getActiveAppointmentList();
    	if (appointmentList == null) {
    		log.error("function only designed for tasks view");
    		return;
    	}

    	if (flowIdToSelectAfterConfirm > -1 && nodeIdToSelectAfterConfirm > -1 ||
    		reminderIdToSelectAfterConfirm > -1 ||
    		activityGuidToSelectAfterConfirm != null)
    	{
    		if (appointmentList.getSelectedRow() > -1) {
				AppointmentData currAppointData =
					(AppointmentData) appointmentList.getModel().getValueAt(appointmentList.getSelectedRow(),
					1002);
				if ((flowIdToSelectAfterConfirm > -1 && currAppointData.getWorkflowId() == flowIdToSelectAfterConfirm &&
					 nodeIdToSelectAfterConfirm > -1 && currAppointData.getWorkflowNodeId() == nodeIdToSelectAfterConfirm)
						||
					(reminderIdToSelectAfterConfirm > -1 && currAppointData.getReminderId() == reminderIdToSelectAfterConfirm)
						||
					(activityGuidToSelectAfterConfirm != null && activityGuidToSelectAfterConfirm.equals(currAppointData.getActivityGuid())))
				{
					log.debug("already selected");
					return;
				}
    		}
    		appointmentList.clearSelection();
    	}
    	
    	EloSortTableModel<?> sortModel = (EloSortTableModel<?>)appointmentList.getModel();
    	for (int i = 0; i < sortModel.getRowCount(); i++) {
    		AppointmentData currAppointData = (AppointmentData)sortModel.getValueAt(i, 1002);
    		if (currAppointData != null) {		
    			if (flowIdToSelectAfterConfirm > -1 && nodeIdToSelectAfterConfirm > -1 &&
    					currAppointData.getWorkflowId() == flowIdToSelectAfterConfirm &&
    					currAppointData.getWorkflowNodeId() == nodeIdToSelectAfterConfirm)
    			{
    				appointmentList.getSelectionModel().addSelectionInterval(i, i);
    				return;
    			}
    			if (reminderIdToSelectAfterConfirm > -1 && currAppointData.getReminderId() == reminderIdToSelectAfterConfirm) {
    				appointmentList.getSelectionModel().addSelectionInterval(i, i);
    				return;
    			}
    			if (activityGuidToSelectAfterConfirm != null && activityGuidToSelectAfterConfirm.equals(currAppointData.getActivityGuid())) {
    				appointmentList.getSelectionModel().addSelectionInterval(i, i);
    				return;
    			}
    		}
    	}
    }
    
    /**
     * Returns the dialog only while one is open inside the confirm loop, and null before and after
     * it.
     */
    public FlowConfirmDialog getFlowConfirmDialog() {
		return flowConfirmDialog;
	}

	/* Enabled-Status */
    
    @Override
    public boolean isEnabled (SelectionInfo selection) {
    	
    	// DMS-desktop users never get this function; everyone else needs the appointment view, at
    	// least one selected workflow, no selected reminders and no selected workflow over its
    	// time limit.
    	if (workspace.getConnectionInfo().isDmsDesktopUser()) {
    		return false;
    	}

    	int numSelFlows = selection.getNumWorkflowsSelected();
    	int numSelRemin = selection.getNumRemindersSelected ();

    	return (selection.isAppointmentView() 
    			&& numSelFlows>0
    			&& numSelRemin == 0
    			&& selection.getNumOverTimeLimitWorkflows()==0);
    }
}
