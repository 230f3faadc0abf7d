/*
 * Static helpers for selected tasks. insertTask adds one task's properties to the counters of a
 * SelectionInfo, so callers call it once per selected task and read the totals afterwards.
 * getTaskSelectionInfo fills a TasksSelectionInfo with the identifiers of the task's type, while
 * getViewData loads the archive entry's EditInfo and wraps it in view data that showTaskInPreview
 * hands to the workspace view.
 */
package de.brivetor.client.appointment;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.TasksSelectionInfo;
import de.brivetor.client.workflow.helper.FormWorkflowHelper;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.WFCollectNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TaskSelectionHelper {

	private static final Log log = LogFactory.getLog(TaskSelectionHelper.class);
	
	/**
	 * Counts various selection properties of task nodes 
	 * @param selectionInfo
	 * @param data
	 * @param connect
	 */
	public static void insertTask(SelectionInfo selectionInfo, AppointmentData data, ConnectionInfo connect) {
		log.debug("called");
		// Every task counts as either a document or a structure, depending on its object type.
		if (SordUtil.isDocument(data.getObjType(), connect)) {
			selectionInfo.setNumDocsSelected(selectionInfo.getNumDocsSelected() + 1);
		}
		else {
			selectionInfo.setNumStructsSelected(selectionInfo.getNumStructsSelected() + 1);
		}
			
		// A null Sord is counted as missing read access; the task is still counted by its type
		// below.
		if (data.getSord() == null) {
			selectionInfo.setNumDocumentWithoutReadAccess(selectionInfo.getNumDocumentWithoutReadAccess() + 1);
		}

		// Activity and reminder tasks increment one counter and return; workflow tasks run several
		// independent checks, each adding to its own counter.
		switch (data.getNodeType()) {
		case ACTIVITY: {
			selectionInfo.setNumActivitiesSelected(selectionInfo.getNumActivitiesSelected() + 1);
			return;
		}

		case FLOW: case FLOWWITHFORM: {
			WFCollectNode currNode = data.getTaskNode().getWfNode();
			selectionInfo.setNumWorkflowsSelected(selectionInfo.getNumWorkflowsSelected() + 1);
			// Workflows assigned to a user name other than the active user count as acceptable.
			if (!data.getUserName().equals(connect.getActiveUserName())) {
				selectionInfo.setNumAcceptableWorkflows(selectionInfo.getNumAcceptableWorkflows() + 1);
			}
			String formWorkflowSpec = currNode.getFormSpec();
			if (FormWorkflowHelper.isFormWorkflow(formWorkflowSpec)) {
				selectionInfo.setNumFormWorkflowsSelected(selectionInfo.getNumFormWorkflowsSelected() + 1);
			}
			// A non-empty user delay date marks the workflow as deferred.
			if (!currNode.getUserDelayDateIso().equals("")) {
				selectionInfo.setNumDefferedWorkflows(selectionInfo.getNumDefferedWorkflows() + 1);
			}
			// Over-time-limit workflows are split by node id: id 0 goes to the workflow counter, a
			// positive id to the node counter.
			if ( (currNode.getNodeId() == 0) && (currNode.isOverTimeLimit()) )
			{
				selectionInfo.setNumOverTimeLimitWorkflows(selectionInfo.getNumOverTimeLimitWorkflows() + 1);
			}
			if ( (currNode.getNodeId() > 0) && (currNode.isOverTimeLimit()) )
			{
				selectionInfo.setNumOverTimeLimitNodeWorkflows(selectionInfo.getNumOverTimeLimitNodeWorkflows() + 1);
			}
			try {
				// Failures while reading the design department are only logged, so the
				// personal-workflow check below still runs.
				int designDepartment = currNode.getDesignDepartmentId();
				
				// Counted only when the design department resolves to a group that differs from
				// the node's user.
				if (designDepartment > -1) {
					UserName userName = connect.getListCache().getUserName(designDepartment);
					
					// type 0: group
					if (userName != null && 
						userName.getType() == 0 &&
						designDepartment != currNode.getUserId()) {
						selectionInfo.setNumAcceptedGroupNodeWorkflows(selectionInfo.getNumAcceptedGroupNodeWorkflows() + 1);
					}
				}
			} catch (Exception exc) {
				log.warn("Exception reading workflow node: ", exc);
			}
			
			//if node is user (type 1)
			int userId = currNode.getUserId();
			// Personal workflows are counted at most once: the loop returns at the first type-1
			// entry whose id equals the node's user id.
			UserName[] userNames = connect.getListCache().getUsersAndGroups(true);
			for (int i = 0; i < userNames.length; i++) {
				UserName currentName = userNames[i];
				if (currentName.getId() == userId && currentName.getType() == 1) {
					selectionInfo.setNumPersonalWorkflows(selectionInfo.getNumPersonalWorkflows() + 1);
					return;
				}
			}
		} break;
		
		case REMINDER: {
			selectionInfo.setNumRemindersSelected(selectionInfo.getNumRemindersSelected() + 1);
			return;
		}
		default:		
		}		
	}
	
	public static TasksSelectionInfo getTaskSelectionInfo(AppointmentData task) {
		log.debug("called");
		TasksSelectionInfo info = new TasksSelectionInfo();
		
		info.objectId = task.getObjId();
		info.name = task.getName();
		// appointmentType is 3 for activities, 2 for workflows and 1 for reminders; any other type
		// sets only the object id and name.
		switch (task.getTaskType()) {
		case ACTIVITY:
			info.appointmentType = 3;
			info.activityGuid = task.getActivityGuid();
			break;
			
		case FLOW: case FLOWWITHFORM:
			info.appointmentType = 2;
			info.workflowId = task.getWorkflowId();
			info.nodeId = task.getWorkflowNodeId();
			info.nodeName = task.getNodeName();
			// A non-zero parent flow id marks the node as part of a sub-workflow.
			info.isSubWorkflow = (task.getTaskNode().getWfNode().getParentFlowId() != 0);
			break;
			
		case REMINDER:
			info.appointmentType = 1;
			info.reminderId = task.getReminderId();
			break;

		default:
		}
		
		return info;
	}

	public static void showTaskInPreview(Workspace workspace, AppointmentData currAppointData) {
		log.debug("called");
		EViewData newViewData = getViewData(workspace, currAppointData);
		
		workspace.getView().setData(newViewData, true);
	}
	
	/**
	 * Objects with an id below 1 are looked up by activity GUID, others by object id; an exception
	 * is logged, and if no EditInfo was obtained, view data in MISSING_READ_ELEMENT_RIGHT mode is
	 * returned instead.
	 */
	public static EViewData getViewData(Workspace workspace, AppointmentData currAppointData) {
		log.debug("called");
		EditInfo editInfo = null;
		int objId;
		String guid;
		try {
			objId = currAppointData.getObjId();
			if (objId < 1) {
				guid = currAppointData.getTaskNode().getActivity().getObjGuid();
				editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(guid, false, false);
			}
			else {
				editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(currAppointData.getObjId(), false, false);
			}	
			
			// For activity tasks the cached EditInfo for the loaded Sord id is removed from the
			// list cache right after reading.
			if (currAppointData.getTaskNode().getActivity() != null) {
				workspace.getConnectionInfo().getListCache().clearEditInfoCache(Integer.toString(editInfo.getSord().getId()));
			}
		}  catch(Exception exc) {
			log.warn("Exception while reading the archive element: ", exc);
		}
		
		EViewData viewData = null;
		if (editInfo != null) {
			viewData = new EViewData(workspace, editInfo, currAppointData);
		} else {
			log.debug("EditInfo is null");
			viewData = new EViewData(workspace, EViewData.ViewMode.MISSING_READ_ELEMENT_RIGHT);
		}
		
		return viewData;
	}
}
