package de.brivetor.client.appointment;

import byps.RemoteException;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.RemoteUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Activity;
import de.brivetor.ix.client.BeginForwardWorkflowNodeInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Reminder;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.UserTask;
import de.brivetor.ix.client.WFCollectNode;
import de.brivetor.ix.client.WFEditNode;
import de.brivetor.ix.client.WFTimeLimit;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.util.Date;
import java.util.ResourceBundle;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Contains all appointment-related information, such as
 * workflow identifiers and due dates.<br>
 * Holds a reference to the server-sided task node object.
 */
public class AppointmentData implements Comparable<AppointmentData> {
	/**
	 * Builds the display model from one UserTask; exactly one of workflow node, reminder or
	 * activity is expected to be set.
	 */
	private static final Log log = LogFactory.getLog(AppointmentData.class);

	private TaskType nodeType = TaskType.EMPTY;
	private final UserTask taskNode;

	private String name = null;
	private String nodeName = null;
	private Date nodeDate = null;
	private Date timeLimitDate;
	private Date userDelayDateIso = null;
	private Priority nodePrio = Priority.MEDIUM;
	private int nodeObjType = 0, nodeObjId = 0, nodeId = 0;
	private String nodeMemo = null;
	private String nodeUserName = null;
	private int nodeUserId = 0;
	private String ownerUserName = null;
	private int ownerUserId = 0;
	private boolean nodeOverTimeLimit, flowEscalation, nodeEscalation;
	private String flowStatus;
	private Workspace workspace;
	private String formSpec = null;
	private Boolean useDefaultForm = null;

	private ResourceBundle commonText = ResourceBundle.
			getBundle("de.brivetor.client.translate.CommonText");

	public AppointmentData(Workspace workspace, UserTask node) {
		this.workspace = workspace;
		taskNode = node;
		// Checked in this order, so a task carrying a workflow node is treated as a flow even if
		// it also has a reminder.
		if (node.getWfNode() != null)
			setWorkflowProperties(node);
		else if (node.getReminder() != null)
			setReminderProperties(node);
		else if (node.getActivity() != null)
			setActivityProperties(node);
		else
			log.error("unexpected task type");
	}

	public void setWorkflowProperties(UserTask node) {
		nodeType = TaskType.FLOW;
		WFCollectNode wfNode = node.getWfNode();
		name = wfNode.getFlowName();
		nodeName = wfNode.getNodeName();
		nodeDate = DateUtil.dateFromIso(wfNode.getActivateDateIso());
		timeLimitDate = DateUtil.dateFromIso(wfNode.getTimeLimitIso());
		try {
			// A user delay date is kept only if it lies after the current day; otherwise it stays
			// null.
			Date userDelayDate = DateUtil.dateFromIso(wfNode.getUserDelayDateIso());
			if(userDelayDate != null) {
				Date current = DateUtil.getCurrentDay(true);
				if(DateUtil.isNewerThan(userDelayDate, current))
					userDelayDateIso = userDelayDate;
			}
		} catch (Exception ex) {
			log.warn("could not set userDelayDate: ",ex);
		}
		nodeObjType = wfNode.getObjType();
		nodeObjId = wfNode.getObjId();
		nodeId = wfNode.getNodeId();
		nodeMemo = wfNode.getNodeComment();
		nodeUserName = DisplayMapper.mapUser(wfNode);
		nodeUserId = wfNode.getUserId();
		ownerUserName = DisplayMapper.mapOwner(wfNode);
		ownerUserId = wfNode.getWorkflowOwnerId();
		flowStatus = wfNode.getFlowStatus();
		formSpec = wfNode.getFormSpec();
		nodeOverTimeLimit = wfNode.isOverTimeLimit();
		// Node id 0 marks the escalation as belonging to the whole workflow.
		if (wfNode.getNodeId() == 0)
			flowEscalation = true;
		// Assigns nodeEscalation and ORs it into nodeOverTimeLimit in one step, so an escalation
		// anywhere also counts as over the limit.
		nodeOverTimeLimit |= nodeEscalation = wfNode.isOverTimeLimitAny();
		int otl = 0;
		
		/*
		 * Any escalation with a user that is over its time limit
		 * marks the node as escalated.
		 */
		try {
			// A null escalation array ends in the NullPointerException caught below, which leaves
			// the flags as they were set above.
			while (otl < wfNode.getTimeLimitEscalations().length) {
				WFTimeLimit limit = wfNode.getTimeLimitEscalations()[otl++];
				int limitUserID = limit.getUserId();
				// Negative user ids are skipped and never mark the node as escalated.
				if (limitUserID >= 0 && limit.isOverTimeLimit()) {
					nodeOverTimeLimit = true;
					nodeEscalation = true;
				}
			}
		} catch (NullPointerException e) {
			log.debug(e);
		}
		// Called last because it receives this object, which by then has all its other fields set.
		nodePrio = Priority.fromAppointmentData(this, wfNode.getPrio());
	}

	private void setReminderProperties(UserTask node) {
		// Read before the fields are set, so this only sees a name set beforehand; in the
		// constructor it is always null, so the default label is used.
		boolean isEmpty = getNodeName() == null || getNodeName().isBlank();

		nodeType = TaskType.REMINDER;
		Reminder rNode = node.getReminder();
		name = rNode.getName();
		nodeDate = DateUtil.dateFromIso(rNode.getPromptDateIso());
		nodeObjType = rNode.getObjType();
		nodeObjId = rNode.getObjId();
		nodeMemo = rNode.getDesc();
		nodeUserName = DisplayMapper.mapReceiver(rNode);
		nodeUserId = rNode.getReceiverId();
		ownerUserName = DisplayMapper.mapSender(rNode);
		ownerUserId = rNode.getSenderId();
		nodePrio = Priority.fromAppointmentData(this, rNode.getPrio());

		if (isEmpty) {
			nodeName = commonText.getString("ForReview");
		}
	}

	private void setActivityProperties(UserTask node) {
		boolean isEmpty = getNodeName() == null || getNodeName().isBlank();

		nodeType = TaskType.ACTIVITY;
		Activity activity = node.getActivity();
		name = activity.getName();
		nodeMemo = activity.getComment();
		nodeObjId = activity.getObjId();
		nodeObjType = activity.getObjType();
		nodeDate = DateUtil.dateFromIso(activity.getSentAtIso());
		nodeUserName = DisplayMapper.mapSender(activity);
		ownerUserName = DisplayMapper.mapReceiver(activity);
		ownerUserId = activity.getReceiverId();
		nodeUserId = activity.getSenderId();
		nodePrio = Priority.fromAppointmentData(this, activity.getPrio());
		if (isEmpty) {
			nodeName = commonText.getString("NewContent");
		}
	}

	public String getName() {
		return name;
	}

	/**
	 * Get the name of the workflow node
	 */
	public String getNodeName() {
		return nodeName;
	}

	/*
	 *  Sets the name of the workflow node
	 */
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public int getOwnerUserId() {
		return ownerUserId;
	}

	public String getMemo() {
		return nodeMemo;
	}

	public int getNodeUserId() {
		return nodeUserId;
	}

	/**
	 * @return The type of the task
	 */
	public TaskType getTaskType() {
		// Calls getFormSpec, which replaces a null form spec with "", so this never throws on a
		// missing form.
		if (TaskType.FLOW.equals(nodeType) &&
				getFormSpec().length() > 0)
			return TaskType.FLOWWITHFORM;
		return nodeType;
	}

	/**
	 * @return The priority
	 */
	public Priority getPrio() {
		return nodePrio;
	}

	/**
	 * @return The due date of the node
	 */
	public Date getDueDate() {
		return nodeDate;
	}

	/**
	 * @return The date a user action of the node is due
	 */
	public Date getTimeLimitDate() {
		return timeLimitDate;
	}

	/*
	 *  @return The user delay date of the node if it lies after the current day, otherwise null
	 */

	public Date getUserDelayDateIso() {
		return userDelayDateIso;
	}

	/**
	 * @return The type of the object associated with this task
	 */
	public int getObjType() {
		if (getSord() != null) {
			return getSord().getType();
		} else {
			return nodeObjType;
		}
	}

	/**
	 * @return The id of the object associated with this node or 0.
	 */
	public int getObjId() {
		return nodeObjId;
	}

	/**
	 * @return The id of the reminder.
	 *         If <code>nodeType</code> is <code>REMINDER</code>,
	 *         the id of this reminder is delivered;
	 *         otherwise, 0 is delivered.
	 */
	public int getReminderId() {
		if (nodeType == TaskType.REMINDER) {
			// Safe only for reminders; any other type returns 0 without touching the reminder.
			return taskNode.getReminder().getId();
		}
		return 0;
	}

	/**
	 * @return The id of the workflow
	 */
	public int getWorkflowId() {
		if (nodeType != TaskType.FLOW && nodeType != TaskType.FLOWWITHFORM)
			return 0;
		return taskNode.getWfNode().getFlowId();
	}

	public String getDesignDepartment() {
		if (nodeType != TaskType.FLOW && nodeType != TaskType.FLOWWITHFORM)
			return "";
		return taskNode.getWfNode().getDesignDepartmentName();
	}

	/**
	 * @return The id of the workflow's node
	 */
	public int getWorkflowNodeId() {
		if (nodeType != TaskType.FLOW && nodeType != TaskType.FLOWWITHFORM)
			return 0;
		return taskNode.getWfNode().getNodeId();
	}
	
	public String getActivityGuid(){
		if (nodeType == TaskType.ACTIVITY)
			return taskNode.getActivity().getGuid();
		else
			return "";
	}

	/**
	 * @return The name of the node's user
	 */
	public String getUserName() {
		return nodeUserName;
	}

	/**
	 * @return The name of the flow's workflow owner
	 */
	public String getOwnerName() {
		if (ownerUserName == null)
			return "";
		return ownerUserName;
	}

	/**
	 * @return The form to show, or an empty string if no approriate form is attached
	 */
	public String getFormSpec() {
		if (formSpec == null)
			formSpec = "";
		return formSpec;
	}

	/**
	 * @return true, if the node is over its time limit or escalated
	 */
	public boolean getOverTimeLimit() {
		return nodeOverTimeLimit;
	}

	/**
	 * @return true, if the node is overdue
	 */
	public boolean getNodeEscalation() {
		return nodeEscalation;
	}

	/**
	 * @return true, if the workflow is overdue
	 */
	public boolean getFlowEscalation() {
		return flowEscalation;
	}

	public TaskType getNodeType() {
		return nodeType;
	}

	public String getFlowStatus() {
		return flowStatus;
	}

	public void setFlowStatus(String flowStatus) {
		this.flowStatus = flowStatus;
	}

	/**
	 * @return The reference to the task node
	 */
	public UserTask getTaskNode() {
		return taskNode;
	}

	/**
	 * @return The sord for this appointment
	 */
	public Sord getSord() {
		return taskNode.getSord();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof AppointmentData))
			return false;
		AppointmentData data = (AppointmentData) o;
		UserTask oTaskNode = data.getTaskNode();
		if (data.getNodeType() != this.getNodeType())
			return false;
		// Compares by workflow flow and node id, then reminder id, then activity GUID; when
		// neither side has any of these, the two count as equal.
		if (taskNode.getWfNode() == null || oTaskNode.getWfNode() == null) {
			if (taskNode.getReminder() == null || oTaskNode.getReminder() == null) {
				if (taskNode.getActivity() == null || oTaskNode.getActivity() == null)
					return true;
				return taskNode.getActivity().getGuid().equals(
						oTaskNode.getActivity().getGuid());
			}
			return taskNode.getReminder().getId() == oTaskNode.getReminder().getId();
		}
		return taskNode.getWfNode().getFlowId() == oTaskNode.getWfNode().getFlowId() &&
				taskNode.getWfNode().getNodeId() == oTaskNode.getWfNode().getNodeId();
	}

	@Override
	public int hashCode() {
		if (taskNode == null)
			return 0;
		// For flows the hash is flowId * 32 + nodeId, e.g. flow 3 node 5 gives 101; flows equal
		// under equals always hash the same.
		if (taskNode.getWfNode() != null)
			return taskNode.getWfNode().getFlowId() * 32 +
					taskNode.getWfNode().getNodeId();
		else if (taskNode.getReminder() != null)
			return taskNode.getReminder().getId();
		else if (taskNode.getSord() != null)
			return taskNode.getSord().getId();
		return 0;
	}

	public boolean compareUserTask(UserTask firstTask, UserTask secTask) {
		// Test userTasks if they are of same nodetype
		// (wfNode, reminder, activity)

		// Test for same wfNode
		WFCollectNode firstNode = firstTask.getWfNode();
		WFCollectNode secNode = secTask.getWfNode();
		if ((firstNode == null && secNode != null) ||
				(firstNode != null && secNode == null)) {
			return false;
		}
		if (firstNode != null && secNode != null) {
			if (firstNode.getObjId() != secNode.getObjId() ||
					firstNode.getFlowId() != secNode.getFlowId() ||
					!firstNode.getNodeName().equals(secNode.getNodeName())) {
				return false;
			}
		}

		// Test for same reminder
		Reminder firstReminder = firstTask.getReminder();
		Reminder secReminder = secTask.getReminder();
		if ((firstReminder == null && secReminder != null) ||
				(firstReminder != null && secReminder == null)) {
			return false;
		}
		if (firstReminder != null && secReminder != null) {
			if (firstReminder.getObjId() != secReminder.getObjId() ||
					firstReminder.getId() != secReminder.getId() ||
					!firstReminder.getName().equals(secReminder.getName())) {
				return false;
			}
		}

		// Test for same activity
		Activity firstActiv = firstTask.getActivity();
		Activity secActiv = secTask.getActivity();
		if ((firstActiv == null && secActiv != null) ||
				(firstActiv != null && secActiv == null)) {
			return false;
		}
		if (firstActiv != null && secActiv != null) {
			// Only the activity names are compared, not their GUIDs.
			if (!firstActiv.getName().equals(secTask.getActivity().getName())) {
				return false;
			}
		}
		return true;
	}
	
	public boolean isFlow() {
		return (getTaskType() == TaskType.FLOW || getTaskType() == TaskType.FLOWWITHFORM);
	}

	/**
	 * @return true, if this task is a workflow task, which will be processed
	 *         on a different server.
	 */
	public boolean isRemote() throws RemoteException {
		// Remote when the node names a processing server different from this connection's
		// replication server; an empty id means local.
		return isFlow() &&
				!StringUtils.isEmpty(taskNode.getWfNode().getProcessOnServerId()) &&
				!taskNode.getWfNode().getProcessOnServerId().
						equals(workspace.getConnectionInfo().getServerInfo().getReplProcessOnServerId());
	}

	/**
	 * Sets the server-sided seen flag to true.
	 */
	public void setSeen() {
		try {
			if (nodeType == TaskType.REMINDER) {
				Reminder reminder = taskNode.getReminder();
				if (reminder != null &&
						StringUtils.isEmpty(reminder.getDueDateIso())) {
					RemoteUtil.setSeenDate(reminder, workspace);
				}
			} else if (nodeType == TaskType.FLOW || nodeType == TaskType.FLOWWITHFORM) {
				WFCollectNode node = taskNode.getWfNode();
				if (node != null && StringUtils.isEmpty(node.getInUseDateIso())) {
					RemoteUtil.setSeenDate(node, workspace.getConnectionInfo());
				}
			}
		} catch (java.rmi.RemoteException ex) {
			log.info("Cannot set seen flag: " + ex);
		}
	}

	/**
	 * Sets the server-sided seen flag to false.
	 */
	public void setUnseen() {
		try {
			if (nodeType == TaskType.REMINDER) {
				Reminder reminder = taskNode.getReminder();
				if (reminder != null &&
						!StringUtils.isEmpty(reminder.getDueDateIso())) {
					RemoteUtil.removeSeenDate(reminder, workspace);
				}
			} else if (nodeType == TaskType.FLOW || nodeType == TaskType.FLOWWITHFORM) {
				WFCollectNode node = taskNode.getWfNode();
				if (node != null && !StringUtils.isEmpty(node.getInUseDateIso())) {
					RemoteUtil.removeSeenDate(node, workspace.getConnectionInfo());
				}
			}
		} catch (java.rmi.RemoteException ex) {
			log.warn("Cannot set seen flag: " + ex);
			// Unlike setSeen, a failure here is also shown to the user.
			MessageDialog.showError(workspace, "AccessDenied", "ECDAccessDeniedText");
		}
	}

	/**
	 * @return The (server-sided, persistent) seen flag
	 */
	public boolean isSeen() {
		if (nodeType == TaskType.REMINDER) {
			Reminder reminder = taskNode.getReminder();
			return reminder != null &&
					!StringUtils.isEmpty(reminder.getDueDateIso());
		}
		if (nodeType == TaskType.FLOW || nodeType == TaskType.FLOWWITHFORM) {
			WFCollectNode node = taskNode.getWfNode();
			return node != null && !StringUtils.isEmpty(node.getInUseDateIso());
		}
		// Activities have no server-side seen flag, so they always count as seen.
		return true;
	}

	/**
	 * @return true when default workflow form can be used
	 */
	public boolean useDefaultForm() {
		// Computed once and cached; a failed remote check caches false as well.
		if (useDefaultForm == null) {
			boolean check = false;
			if (isFlow() && StringUtils.isEmpty(getFormSpec()) &&
					!workspace.
							getConnectionInfo().
							getOptions().
							getBoolean("EloJ.B.ForceConfirmWorkflowDialog")) {
				try {
					// The node is only inspected for scripts and object key fields when the server
					// is at or above version 23.6; otherwise the default form is not used.
					if (ConnectionInfo.checkVersion(
							new String[] {"23.6"},
							workspace.getConnectionInfo().
									getServerInfo().
									getVersion())) {
						WFEditNode editNode = workspace.
								getConnectionInfo().
								getIx().beginForwardWorkflowNode(
										getWorkflowId(),
										getWorkflowNodeId(),
										new BeginForwardWorkflowNodeInfo(),
										LockC.NO);
						check = ArrayUtils.isEmpty(editNode.getNode().
								getScriptNames()) &&
								ArrayUtils.isEmpty(editNode.getNode().
										getObjKeyNames());
					}
				} catch (java.rmi.RemoteException exc) {
					log.warn("check for standard form requirements failed", exc);
				}
			}
			useDefaultForm = check;
		}
		return useDefaultForm;
	}

	/**
	 * @return the color for the kind of this appointment's sord
	 */
	public Color getForegroundColor() {
		Sord sord = getSord();
		if (sord != null) {
			return workspace.
					getConnectionInfo().
					getListCache().
					getColorFromId(sord.getKind());
		} else {
			return ELOColors.label;
		}
	}

	/**
	 * @return workflow node's id
	 */
	public int getNodeId() {
		return nodeId;
	}

	@Override
	public int compareTo(AppointmentData o) {
		if (o.getPrio() != this.getPrio()) {
			// Orders by priority, then by task type; tasks equal in both compare as 0 even though
			// equals may say they differ.
			return this.getPrio().compareTo(o.getPrio());
		} else if (o.getTaskType() != this.getTaskType()) {
			return this.getTaskType().compareTo(o.getTaskType());
		}
		return 0;
	}

	@Override
	public String toString() {
		return "AppointmentData [nodeType=" + nodeType + ", name=" + name + ", nodeName=" + nodeName + "]";
	}

}
