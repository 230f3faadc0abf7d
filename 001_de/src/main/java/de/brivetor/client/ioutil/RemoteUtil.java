package de.brivetor.client.ioutil;

import de.brivetor.client.constants.OptionsDefaults;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.helper.WorkflowHelper;
import de.brivetor.ix.client.Activity;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.FindTasksInfo;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Reminder;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;
import de.brivetor.ix.client.UserTask;
import de.brivetor.ix.client.WFCollectNode;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFDiagramC;
import de.brivetor.ix.client.WFMarkAsRead;
import de.brivetor.ix.client.WFMarkAsReadEnum;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFTypeC;
import de.brivetor.ix.client.WFUpdateInfo;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RemoteUtil {
	
	private static Log log = LogFactory.getLog(RemoteUtil.class);

    /**
     * Specialised Remote Method for ReminderFilter.
     *
     * @param reminderId - the unique identifier of a particular reminder
     * @param connect - the connection this object is bound to
     * @return Reminder - a particular reminder which can be processed further according to the user
     * input
     * @throws RemoteException if any error occurs while accessing the exchanged data over the
     * network.
     */
    public static Reminder getReminder (int reminderId, ConnectionInfo connect) throws RemoteException {
    	Reminder reminder;
    	
    	log.debug("reminderId="+reminderId);
    	Reminder[] reminders = connect.getIx().checkoutReminders(new int[] { reminderId }, LockC.NO);
    	// Exactly one id is requested, so only the first element is used.
    	reminder = reminders[0];

        return reminder;
    }

    /**
     * Specialised Remote Method for ReminderFilter. Searches the tasks of the active user and
     * returns those that carry a reminder.
     *
     * @param connect - the connection this object is bound to
     * @param objId - the object the reminders belong to, or -1 for all objects
     * @return the found tasks that carry a reminder
     * @throws RemoteException if any error occurs while accessing the exchanged data over the
     * network.
     */
    public static List<UserTask> getReminders (ConnectionInfo connect, int objId) throws RemoteException {
    	log.debug("called");
    	
    	int maxTasksCount = connect.getOptions().getInteger("EloJ.I.MaxTasksCount");
        boolean showSubstitutionTasks = connect.getOptions().getBoolean("EloJ.B.ShowSubstitutionTasks");
        boolean showGroupTasks = connect.getOptions().getBoolean("EloJ.B.ShowGroupTasks");
		log.debug("maxTasksCount="+maxTasksCount+" showSubstitutionTasks="+showSubstitutionTasks+" showGroupTasks="+showGroupTasks);
    	
    	FindTasksInfo findInfo = new FindTasksInfo();
        findInfo.setInclReminders(true);
        findInfo.setInclGroup(showGroupTasks);
        findInfo.setInclDeputy(showSubstitutionTasks);
        findInfo.setInclDeleted(true);
        findInfo.setLowestPriority(2);
        findInfo.setHighestPriority(0);
        findInfo.setUserIds(new String[]{Integer.toString(connect.getActiveUserId())});
		// A negative objId means the search is not limited to one object.
		if (objId>-1) findInfo.setObjId(Integer.toString(objId));
						
        SordC sordC = connect.getConst().getSORD();
        SordZ sordZ = new SordZ();
        sordZ.add(sordC.getMbFlags());
        sordZ.add(sordC.getMbId());
        sordZ.add(sordC.getMbParentId());
        sordZ.add(sordC.getMbType());
        sordZ.add(sordC.getMbEncryptionSet());
        findInfo.setSordZ(sordZ);
        
		FindResult findResult = null;
	    try {
	    	findResult = connect.getIx().findFirstTasks(findInfo, maxTasksCount);
    	    UserTask tasks[] = findResult.getTasks();
	    	List<UserTask> result = new ArrayList<UserTask>();	    	
    	    for (UserTask task : tasks) {
    	    	if (task.getReminder() != null) {
	    	    	result.add(task);
	    	    	log.debug("add reminder with id: " + task.getReminder().getId());
    	    	}
    	    }
    	    return result;
	    } finally {
			// The server-side search is closed even when reading the results fails. It is not
			// closed when findFirstTasks itself throws.
			if (findResult != null) connect.getIx().findClose(findResult.getSearchId());
	    }
    }

    /**
     * Specialised Remote Method for ReminderFilter. Searches the tasks of a user (or of all users)
     * and returns those that carry a reminder created within the given range.
     *
     * @param connect - the connection this object is bound to
     * @param userId - the user whose reminders are searched, or -1 for all users
     * @param reminderStartDate - the start date ISO 
     * @param reminderEndDate - the end date ISO 
     * @param reminderStartCreation - the earliest creation date ISO, empty for no limit
     * @param reminderEndCreation - the latest creation date ISO, empty for no limit
     * @param objId - the object the reminders belong to, or -1 for all objects
     * @return the found tasks that carry a matching reminder
     * @throws RemoteException if any error occurs while accessing the exchanged data over the
     * network.
     */
    public static List<UserTask> getReminders (ConnectionInfo connect, int userId, 
    		String reminderStartDate, String reminderEndDate, 
    		String reminderStartCreation, String reminderEndCreation, 
    		int objId) throws RemoteException {
    	log.debug("userId=" + userId + ", reminderStartDate=" + reminderStartDate + ", reminderEndDate=" + reminderEndDate + ", reminderStartCreation=" + reminderStartCreation + ", reminderEndCreation=" + reminderEndCreation);
    	
    	int maxTasksCount;
        boolean showSubstitutionTasks;
        boolean showGroupTasks;
        // userId -1 means all users. In that case no per-user options apply, so the built-in
        // defaults are used instead.
        if (userId != -1 ) {
        	Options options = new Options(connect, userId);
        	maxTasksCount = options.getInteger("EloJ.I.MaxTasksCount");
            showSubstitutionTasks = options.getBoolean("EloJ.B.ShowSubstitutionTasks");
            showGroupTasks = options.getBoolean("EloJ.B.ShowGroupTasks");
        } else {
        	maxTasksCount = OptionsDefaults.getIntegerValue("EloJ.I.MaxTasksCount");
            showSubstitutionTasks = OptionsDefaults.getBooleanValue("EloJ.B.ShowSubstitutionTasks");
            showGroupTasks = OptionsDefaults.getBooleanValue("EloJ.B.ShowGroupTasks");
        }
		log.debug("maxTasksCount=" + maxTasksCount+" showSubstitutionTasks=" + showSubstitutionTasks + " showGroupTasks=" + showGroupTasks);
    	
    	FindTasksInfo findInfo = new FindTasksInfo();
        findInfo.setInclReminders(true);
        findInfo.setInclGroup(showGroupTasks);
        findInfo.setInclDeputy(showSubstitutionTasks);
        findInfo.setInclDeleted(true);
        findInfo.setLowestPriority(2);
        findInfo.setHighestPriority(0);
		if (objId>-1) findInfo.setObjId(Integer.toString(objId));
		// A null date leaves that bound unset. The creation-date bounds below, however, must not
		// be null, because isDateBetween calls isEmpty on them.
		if (reminderStartDate != null) findInfo.setStartDateIso(reminderStartDate);
		if (reminderEndDate != null) findInfo.setEndDateIso(reminderEndDate);
        if (userId != -1 ) { 
        	findInfo.setUserIds(new String[]{Integer.toString(userId)});
        } else {
        	findInfo.setAllUsers(true);
        }
						
        SordC sordC = connect.getConst().getSORD();
        SordZ sordZ = new SordZ();
        sordZ.add(sordC.getMbFlags());
        sordZ.add(sordC.getMbId());
        sordZ.add(sordC.getMbParentId());
        sordZ.add(sordC.getMbType());
        sordZ.add(sordC.getMbEncryptionSet());
        findInfo.setSordZ(sordZ);
        
		FindResult findResult = null;
	    try {
	    	findResult = connect.getIx().findFirstTasks(findInfo, maxTasksCount);
    	    UserTask tasks[] = findResult.getTasks();
	    	List<UserTask> result = new ArrayList<UserTask>();	    	
    	    for (UserTask task : tasks) {
    	    	Reminder reminder = task.getReminder();
    	    	// The creation range is filtered here on the client side, after maxTasksCount has
    	    	// already capped the server result.
    	    	if (reminder != null && isDateBetween(reminder.getCreateDateIso(), reminderStartCreation, reminderEndCreation)) {    	    		
	    	    	result.add(task);
	    	    	log.debug("add reminder with id: " + reminder.getId());
	    	    }
    	    }
    	    return result;
	    } finally {
			if (findResult != null) connect.getIx().findClose(findResult.getSearchId());
	    }
    }
    
    /**
     * Both bounds are exclusive; a date equal to start or end fails. An empty bound means no limit
     * on that side.
     */
    public static boolean isDateBetween(String dateIso, String startDateIso, String endDateIso) {
    	log.debug("called");
    	boolean result = true;
    	
    	Date date = DateUtil.dateFromIso(dateIso);
    	if (!startDateIso.isEmpty()) {
    		Date startDate = DateUtil.dateFromIso(startDateIso);
    		result &= date.after(startDate);
    	}
    	
    	if (!endDateIso.isEmpty()) {
    		Date endDate = DateUtil.dateFromIso(endDateIso);
    		result &= date.before(endDate);
    	}
    	
    	return result;
    }

    /**
     * Specialised Remote Method for ReminderFilter. Performs a checkin for a reminder
     *
     * @param reminder - the reminder for checkin
     * @param connect - the connection this object is bound to
     * @throws RemoteException if any error occurs while accessing the exchanged data over the
     * network.
     */
    public static void reminderDateFilter (Reminder reminder,ConnectionInfo connect) throws RemoteException {
    	log.debug("called");
        connect.getIx().checkinReminder(reminder,null,false, LockC.NO);
    }

    /**
     * Marks a reminder as seen: the reminder is checked out again, its due date is set to the
     * current date in both the given and the checked out object, and it is checked in.
     *
     * @param reminder - the reminder to be marked as seen
     * @param workspace - the workspace whose connection is used
     * @throws RemoteException if any error occurs while accessing the exchanged data over the
     * network.
     */
    public static void setSeenDate (Reminder reminder, Workspace workspace) throws RemoteException {
    	ConnectionInfo connect = workspace.getConnectionInfo();
    	
        //Do a checkout and set the dueDate to the current date
    	Reminder[] reminders = connect.getIx().checkoutReminders(new int[] { reminder.getId() }, LockC.YES);
    	Reminder reminder2 = reminders[0];
        String now = DateUtil.isoFromDate(new Date());
        reminder.setDueDateIso(now);
        reminder2.setDueDateIso(now);

        connect.getIx().checkinReminder(reminder2, null, false, LockC.YES);
    }
    
    public static void removeSeenDate (WFCollectNode node, ConnectionInfo connect) throws RemoteException {
    	// The version check tests the server version against "23.2". Servers it rejects get the
    	// full workflow checkout and checkin path; servers it accepts get a single updateWorkflow
    	// call.
    	if (!ConnectionInfo.checkVersion(new String[] {"23.2"}, connect.getServerInfo().getVersion())) {
	    	IXConnIXServicePortIF_2 ix = connect.getIx();
	    	WFDiagram flow;
	    	//TODO use batch
			try (WorkflowHelper.TemporaryDisableTranslation unused = new WorkflowHelper.TemporaryDisableTranslation(connect) ) {
				flow = ix.checkoutWorkFlow(Integer.toString(node.getFlowId()), WFTypeC.ACTIVE, WFDiagramC.mbAll, LockC.YES);
			}
			
			int nodeId = node.getNodeId();
			WFNode[] nodes = flow.getNodes();
			for (int i=0; i<nodes.length; i++) {
				if (nodes[i].getId()==nodeId) {
					// An empty string clears the in-use date. The workflow is checked in even when
					// no node matches.
					node.setInUseDateIso("");
					nodes[i].setInUseDateIso("");
					break;
				}
			}
			
			ix.checkinWorkFlow(flow, WFDiagramC.mbAll, LockC.YES);
    	} else {
    		WFUpdateInfo updateInfo = new WFUpdateInfo();
    		updateInfo.setFlowId(Integer.toString(node.getFlowId()));
    		updateInfo.setMarkAsRead(new WFMarkAsRead());
    		updateInfo.getMarkAsRead().setAction(WFMarkAsReadEnum.UNREAD);
    		updateInfo.getMarkAsRead().setNodeId(node.getNodeId());
    		// This call is asynchronous; the node is cleared only after the server reports
    		// success, and failures are only logged.
    		connect.getIx().updateWorkflow(updateInfo, LockC.NO, (fRes, fThrow) -> {
    			if (fThrow != null) {
    				log.warn("removeSeenDate failed", fThrow);
    			} else {
            		node.setInUseDateIso("");
    			}
    		});
    	}
    }

    public static void removeSeenDate (Reminder reminder, Workspace workspace) throws RemoteException {
    	ConnectionInfo connect = workspace.getConnectionInfo();
    	IXConnIXServicePortIF_2 ix  = connect.getIx();
    	
        //Do a checkout and clear the dueDate
    	Reminder[] reminders = ix.checkoutReminders(new int[] { reminder.getId() }, LockC.YES);
    	Reminder reminder2 = reminders[0];
        reminder.setDueDateIso("");
        reminder2.setDueDateIso("");

        ix.checkinReminder(reminder2, null, false, LockC.YES);
    }
    
    /**
     * Marks a workflow node as seen by setting its in-use date to the current date.
     *
     * @param node - the workflow node to be marked as seen
     * @param connect - the connection this object is bound to
     * @throws RemoteException if any error occurs while accessing the exchanged data over the
     * network.
     */
    public static void setSeenDate (WFCollectNode node, ConnectionInfo connect) throws RemoteException {
    	// Unlike removeSeenDate, this check uses the stream version of the connection, not the
    	// server version.
    	if (ConnectionInfo.checkVersion(new String[] {"23.2"}, connect.getIxConnection().getStreamVersion())) {
    		WFUpdateInfo updateInfo = new WFUpdateInfo();
    		updateInfo.setFlowId(Integer.toString(node.getFlowId()));
    		updateInfo.setMarkAsRead(new WFMarkAsRead());
    		updateInfo.getMarkAsRead().setAction(WFMarkAsReadEnum.READ);
    		updateInfo.getMarkAsRead().setNodeId(node.getNodeId());
    		connect.getIx().updateWorkflow(updateInfo, LockC.NO, (fRes, fThrow) -> {
    			if (fThrow != null) {
    				log.warn("setSeenDate failed", fThrow);
    			} else {
    				String now = DateUtil.isoFromDate(new Date());
    				node.setInUseDateIso(now);
    			}
    		});
    	} else {
    		// A group task (one whose user is not the active user) is marked only when
    		// EloJ.B.ForceMarkGroupTasksAsRead is set; otherwise nothing is done.
    		if (node.getUserId()!=connect.getActiveUser().getId()) {
    			if (connect.getOptions().getBoolean("EloJ.B.ForceMarkGroupTasksAsRead")) {
    				setSeenDateInefficientWithGroups(node, connect);
    			}
    		} else {
    			setSeenDateEfficientWithoutGroups(node, connect);
    		}
    	}
    }

	private static void setSeenDateEfficientWithoutGroups(WFCollectNode node, ConnectionInfo connect) {
		// The forward call is issued only after beginForwardWorkflowNode succeeds. The node gets
		// the current date only after both calls succeed.
		connect.getIx().beginForwardWorkflowNode(node.getFlowId(), node.getNodeId(), null, LockC.YES, (bRes, bThrow) -> {
			if (bThrow!=null) {
				log.warn("setSeenDate failed", bThrow);
			} else {
				connect.getIx().forwardWorkflowNode(node.getFlowId(), node.getNodeId(), null, LockC.YES, (fRes, fThrow) -> {
					if (fThrow!=null) {
						log.warn("setSeenDate failed", fThrow);
					} else {
						String now = DateUtil.isoFromDate(new Date());
						node.setInUseDateIso(now);
					}
				});
			}
		});
	}

	private static void setSeenDateInefficientWithGroups(WFCollectNode node, ConnectionInfo connect) throws RemoteException {
    	WFDiagram flow;
												//TODO use batch
		try (WorkflowHelper.TemporaryDisableTranslation unused = new WorkflowHelper.TemporaryDisableTranslation(connect) ) {
			flow = connect.getIx().checkoutWorkFlow(Integer.toString(node.getFlowId()), WFTypeC.ACTIVE, WFDiagramC.mbAll, LockC.YES);
		}
		
		int nodeId = node.getNodeId();
		WFNode[] nodes = flow.getNodes();
		// Only the first node with the matching id gets the date. The flow is checked in
		// regardless.
		for (int i=0; i<nodes.length; i++) {
			if (nodes[i].getId()==nodeId) {
				String now = DateUtil.isoFromDate(new Date());
				node.setInUseDateIso(now);
				nodes[i].setInUseDateIso(now);
				break;
			}
		}
		
		connect.getIx().checkinWorkFlow(flow, WFDiagramC.mbAll, LockC.YES);
    }

    /**
     * Function for ReminderList check-in.
     *
     * @param reminder - the checked out Reminder, that must be checked in
     * @param connect - the connection this object is bound to
     * @throws RemoteException if any error occurs while accessing the exchanged data over the
     * network.
     */
    public static void checkinReminder (Reminder reminder,ConnectionInfo connect) throws RemoteException {
    	log.debug("called");
		connect.getIx().checkinReminder(reminder, null, false, LockC.NO);
    }

    /**
     * Removes Reminder object on server storage.
     *
     * @param reminderId - id of the checked out reminder
     * @param connect - the connection this object is bound to
     * @throws RemoteException if any error occurs while accessing the exchanged data over the
     * network.
     */
    public static void removeReminder (int reminderId,ConnectionInfo connect) throws RemoteException {
    	log.debug("reminderId="+reminderId);
		connect.getIx().deleteReminders(new int[] { reminderId }, LockC.NO);
    }

    /**
     * Function for ReminderList check-in.
     *
     * @param reminderList - the Reminders, that must be checked in
     * @param connect - the connection this object is bound to
     * @throws RemoteException if any error occurs while accessing the exchanged data over the
     * network.
     */
    public static void checkInReminders (ArrayList<Reminder> reminderList, ConnectionInfo connect) throws RemoteException {
    	log.debug("called");
        for (int i = 0; i < reminderList.size(); i++) {
            String[] ids = new String[1];
            // Each reminder is checked in separately, addressed to its own receiver id.
            ids[0] = Integer.toString(reminderList.get(i).getReceiverId());
            connect.getIx().checkinReminder(reminderList.get(i), ids, false, LockC.NO);
        }
    }

    /**
     * Removes Reminder objects on server storage.
     *
     * @param reminderIds - ids of the reminders
     * @param connect - the connection this object is bound to
     * @throws RemoteException if any error occurs while accessing the exchanged data over the
     * network.
     */
    public static void removeReminders(int[] reminderIds, ConnectionInfo connect) throws RemoteException {
    	log.debug("called");
		connect.getIx().deleteReminders(reminderIds, LockC.NO);
    }
    
    public static void completeObservation(String observationGuid, ConnectionInfo connect)
			throws RemoteException {
    	log.debug("called");
		Activity currActivity = connect.getIx().checkoutActivity(observationGuid, LockC.YES);
		Date now = new Date ();
		String nowDateIso = DateUtil.isoFromDate(now);
		// Setting backAt to now is what marks the observation as complete.
		currActivity.setBackAt(nowDateIso);
		connect.getIx().checkinActivity(currActivity, LockC.YES);
	}
}
