package de.brivetor.client.scripting.items;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.appointment.AppointmentList;
import de.brivetor.client.function.FctAcceptWorkflow;
import de.brivetor.client.function.FctConfirmFlow;
import de.brivetor.client.function.FctDelegateWorkflowNode;
import de.brivetor.client.function.FctReleaseWorkflowNode;
import de.brivetor.client.function.FctReturnWorkflowNodeToGroup;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.scripting.ScriptUtils;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.UserTask;
import de.brivetor.ix.client.WFCollectNode;
import de.brivetor.ix.client.WFDelegateNodeInfo;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFDiagramC;
import de.brivetor.ix.client.WFEditNode;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFNodeAssoc;
import de.brivetor.ix.client.WFTypeC;
import de.brivetor.ix.client.WFTypeZ;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WorkflowElement extends TaskElement {
	private static Log log = LogFactory.getLog(WorkflowElement.class);

	private WFDiagram diagram = null;

	private boolean diagramLocked = false;

	public WorkflowElement(Workspace workspace, UserTask task) {
		super(workspace, task);
	}

	/**
	 * Delegates the current workflow node to the user with the given userId.
	 * 
	 * @param userId
	 *            The ID of the user to which the workflow should be delegated.
	 * @param nodeName
	 *            The name of the new node created by the delegation step.
	 * @param nodeComment
	 *            The comment of the new node created by the delegation step.
	 * @param workflowRetoure
	 *            If true, a back node named "Retour" is requested as well.
	 */
	public void delegateWorkflowNode(int userId, String nodeName,
			String nodeComment, boolean workflowRetoure) {
		log.debug("userId=" + userId + ", nodeName=" + nodeName
				+ ", nodeComment=" + nodeComment + ", workflowRetoure="
				+ workflowRetoure);

		WFCollectNode wfCollectNode = task.getWfNode();
		if (wfCollectNode == null) {
			log.debug("WFCollectNode is null");
			return;
		}
		int flowId = wfCollectNode.getFlowId();
		int activeNodeId = wfCollectNode.getNodeId();

		WFDelegateNodeInfo wfDelegateNodeInfo = new WFDelegateNodeInfo();
		wfDelegateNodeInfo.setFlowId(Integer.toString(flowId));
		wfDelegateNodeInfo.setNodeId(activeNodeId);
		wfDelegateNodeInfo.setDelegateToUserId(Integer.toString(userId));
		wfDelegateNodeInfo.setDelegateNodeName(nodeName);
		wfDelegateNodeInfo.setDelegateNodeComment(nodeComment);
		// Places the new delegate node 250 units to the right of the active node in the diagram
		// layout; the optional back node is placed 75 units below.
		wfDelegateNodeInfo.setDelegateNodeMoveX(250);
		wfDelegateNodeInfo.setDelegateNodeMoveY(0);
		if (workflowRetoure) {
			wfDelegateNodeInfo.setBackNodeName("Retour");
			wfDelegateNodeInfo.setBackNodeComment("");
			wfDelegateNodeInfo.setBackNodeMoveX(0);
			wfDelegateNodeInfo.setBackNodeMoveY(75);
		}

		FctDelegateWorkflowNode.delegateWorkflowNode(workspace, flowId,
				activeNodeId, wfDelegateNodeInfo);
	}

	/**
	 * Delegates the current workflow node to the user with the given userName.
	 * 
	 * @param userName
	 *            The name of the user to which the workflow should be
	 *            delegated.
	 * @param nodeName
	 *            The name of the new node created by the delegation step.
	 * @param nodeComment
	 *            The comment of the new node created by the delegation step.
	 * @param workflowRetoure
	 *            If true, a back node named "Retour" is requested as well.
	 */
	public void delegateWorkflowNode(String userName, String nodeName,
			String nodeComment, boolean workflowRetoure) {
		log.debug("userName=" + userName + ", nodeName=" + nodeName
				+ ", nodeComment=" + nodeComment + ", workflowRetoure="
				+ workflowRetoure);

		// The user is resolved through the list cache; the result is dereferenced without a check,
		// so an unknown name fails here instead of delegating.
		UserName searchedUserName = workspace.getConnectionInfo()
				.getListCache().getUserName(userName);
		int userId = searchedUserName.getId();
		delegateWorkflowNode(userId, nodeName, nodeComment, workflowRetoure);
	}

	/**
	 * Takes the workflow node.
	 */
	public void takeWorkflowNode() throws Exception {
		log.debug("called");

		WFCollectNode wfCollectNode = task.getWfNode();
		if (wfCollectNode == null) {
			log.debug("WFCollectNode is null");
			return;
		}
		int flowId = wfCollectNode.getFlowId();
		int nodeId = wfCollectNode.getNodeId();

		FctAcceptWorkflow.takeWorkflowNode(workspace, flowId, nodeId);

		// Refreshes the task list so the taken node shows its new owner.
		workspace.refreshTasks();
	}

	/**
	 * Releases the workflow node for the user with the given userId.
	 * 
	 * @param userId
	 *            The ID of the user.
	 */
	public void releaseWorkflowNode(int userId) throws Exception {
		log.debug("userId=" + userId);
		WFCollectNode wfCollectNode = task.getWfNode();
		if (wfCollectNode == null) {
			log.debug("WFCollectNode is null");
			return;
		}
		int flowId = wfCollectNode.getFlowId();
		int nodeId = wfCollectNode.getNodeId();

		FctReleaseWorkflowNode.releaseWorkflowNode(workspace, flowId, nodeId,
				userId);
	}

	/**
	 * Releases the workflow node for the user with the given userName.
	 * 
	 * @param userName
	 *            The name of the user.
	 */
	public void releaseWorkflowNode(String userName) throws Exception {
		log.debug("userName=" + userName);
		UserName searchedUserName = workspace.getConnectionInfo()
				.getListCache().getUserName(userName);
		int userId = searchedUserName.getId();
		releaseWorkflowNode(userId);
	}

	/**
	 * Returns an array of the selectable workflow successors edges of the
	 * current task's node.
	 */
	public WFNode[] getSuccessorsList() throws RemoteException {
		log.debug("called");
		WFCollectNode wfCollectNode = task.getWfNode();
		if (wfCollectNode == null) {
			log.debug("WFCollectNode is null");
			return null;
		}
		int flowId = wfCollectNode.getFlowId();
		int nodeId = wfCollectNode.getNodeId();

		// Starts a forward edit with LockC.NO only to read the successor nodes; no lock is taken,
		// so nothing has to be released afterwards.
		WFEditNode editNode = workspace.getConnectionInfo().getIx()
				.beginForwardWorkflowNode(flowId, nodeId, null, LockC.NO);

		WFNode[] succNodes = editNode.getSuccNodes();
		return succNodes;
	}

	/**
	 * Returns the successors of the given workflow node.
	 */
	public WFNode[] getSuccessorsList(WFNode wfNode) throws RemoteException {
		log.debug("called");

		WFDiagram dia = getDiagramInternal(false);

		// Indexes the nodes by id so each association in the matrix resolves its target in one
		// lookup; an id that is not in the diagram yields a null entry in the result.
		HashMap<Integer, WFNode> nodes = new HashMap<Integer, WFNode>();
		// The diagram is read without taking a lock, so nothing has to be released afterwards.
		for (WFNode node : dia.getNodes()) {
			nodes.put(node.getId(), node);
		}

		WFNodeAssoc[] assocs = dia.getMatrix().getAssocs();
		ArrayList<WFNode> successors = new ArrayList<WFNode>();

		for (WFNodeAssoc assoc : assocs) {
			// Only edges leaving the given node count; an association back to the node itself is
			// included like any other edge.
			if (assoc.getNodeFrom() == wfNode.getId()) {
				successors.add(nodes.get(assoc.getNodeTo()));
			}
		}

		return successors.toArray(new WFNode[successors.size()]);
	}

	/**
	 * Helper method. Returns the node with a given id.
	 */
	private WFNode getNodeById(WFDiagram diagram, int nodeId) {
		WFNode[] nodes = diagram.getNodes();
		for (WFNode node : nodes) {
			if (node.getId() == nodeId) {
				return node;
			}
		}

		return null;
	}

	/**
	 * Sets the status of the workflow (bedingung am Flussanfang).
	 * 
	 * @param status
	 *            New status of the workflow.
	 * @throws RemoteException
	 */
	public void setWorkflowStatus(String status) throws RemoteException {

		try {
			getDiagramInternal(true); // checks out the diagram with lock
			// Node id 0 is taken as the flow's start node, whose yes/no condition holds the
			// workflow status; if no node has id 0, getNodeById returns null and the next line
			// throws.
			WFNode startNode = getNodeById(diagram, 0);
			startNode.setYesNoCondition(status);
		} finally {
			saveDiagram();
			try {
				workspace.refreshTasks();
			} catch (NavigationViewNotFoundException ex) {
				log.info("Taskslist not found."); //$NON-NLS-1$

			}
		}
	}

	/**
	 * Returns the status of the workflow (bedingung am Flussanfang).
	 * 
	 * @return status
	 * @throws RemoteException
	 */
	public String getWorkflowStatus() throws RemoteException {
		getDiagramInternal(false);
		WFNode startNode = getNodeById(diagram, 0);
		return startNode.getYesNoCondition();
	}

	/**
	 * Returns the checked-out workflow diagram.
	 * 
	 * @return diagram workflow diagram
	 */
	public WFDiagram getDiagramWithoutLock() throws byps.RemoteException {
		return getDiagramInternal(false);
	}

	/**
	 * Returns the checked-out workflow diagram.
	 * 
	 * @return diagram workflow diagram
	 */
	public WFDiagram getDiagram() throws RemoteException {
		return getDiagramInternal(true);
	}

	private WFDiagram getDiagramInternal(boolean withLock)
			throws byps.RemoteException {
		log.debug("called");

		// The diagram is fetched once and cached in this instance; it is fetched again when a lock
		// is requested and the cached copy does not hold one.
		if (diagram == null || (withLock && !diagramLocked)) {

			WFCollectNode wfCollectNode = task.getWfNode();
			if (wfCollectNode == null) {
				log.debug("WFCollectNode is null");
				// Returns null without caching, so callers that dereference the result throw a
				// NullPointerException when the task has no workflow node.
				return null;
			}
			int flowId = wfCollectNode.getFlowId();

			diagram = workspace
					.getConnectionInfo()
					.getIx()
					.checkoutWorkFlow(Integer.toString(flowId),
							WFTypeC.ACTIVE,
							WFDiagramC.mbAll,
							withLock ? LockC.YES : LockC.NO);
			diagramLocked = withLock;
		}
		return diagram;

	}

	/**
	 * Checks in the given workflow diagram.
	 * 
	 * @param wfDiagram
	 *            workflow diagram
	 * @return true if the check-in was successful
	 */
	public boolean setDiagram(WFDiagram wfDiagram) {
		log.debug("called");
		// Errors are only logged at debug level and turned into false, so callers must check the
		// return value to notice a failed check-in.
		try {
			workspace.getConnectionInfo().getIx()
					.checkinWorkFlow(wfDiagram, WFDiagramC.mbAll, LockC.YES);
			diagramLocked = false;
			return true;
		} catch (Exception ex) {
			log.debug("Exception while setting the workflow diagram: ", ex); //$NON-NLS-1$
			return false;
		}
	}

	/**
	 * Commits the changes to the workflow and unlocks the workflow.
	 * 
	 * @return returns true if save was successful, otherwise an error has
	 *         occurred.
	 */
	public boolean saveDiagram() {
		log.debug("called");
		try {
			// Writes back the cached diagram; if no diagram was checked out yet, the field is null
			// and the resulting exception is logged and reported as false.
			workspace.getConnectionInfo().getIx()
					.checkinWorkFlow(diagram, WFDiagramC.mbAll, LockC.YES);
			diagramLocked = false;
			return true;
		} catch (Exception ex) {
			log.debug("Exception while saving the workflow: ", ex); //$NON-NLS-1$
			return false;
		}
	}

	/**
	 * Unlocks the workflow.
	 * 
	 * @return unlock was successfully done or an error occurred.
	 */
	public boolean unlock() {
		log.debug("called");
		try {
			// mbOnlyLock with LockC.YES checks in no diagram content and only releases the lock
			// held on the cached diagram.
			workspace.getConnectionInfo().getIx()
					.checkinWorkFlow(diagram, WFDiagramC.mbOnlyLock, LockC.YES);
			diagramLocked = false;
			return true;
		} catch (Exception ex) {
			log.debug("exception unlocking workflow: ", ex); //$NON-NLS-1$
			return false;
		}
	}

	/**
	 * Sets the lock on the workflow of the current task.
	 * 
	 * @return true if the lock was set, otherwise false
	 */
	public boolean setLock() {
		log.debug("called"); //$NON-NLS-1$
		try {
			WFCollectNode wfCollectNode = task.getWfNode();
			if (wfCollectNode == null) {
				log.debug("WFCollectNode is null");
				return false;
			}
			int flowId = wfCollectNode.getFlowId();
			// Checks out only the lock (mbOnlyLock); the returned diagram is not kept, so the
			// cached diagram field stays as it was.
			workspace
					.getConnectionInfo()
					.getIx()
					.checkoutWorkFlow(Integer.toString(flowId),
							WFTypeC.ACTIVE,
							WFDiagramC.mbOnlyLock,
							LockC.YES);
			return true;
		} catch (Exception ex) {
			log.debug("exception locking workflow: ", ex); //$NON-NLS-1$
			return false;
		}
	}

	/**
	 * Sets the node (id) to the given WFNode.<br>
	 * The matrix remains unchanged. These changes will not be committed until
	 * setDiagram or saveDiagram is called.
	 * 
	 * @param nodeId
	 *            Id of the node to change.
	 * @param wfNode
	 *            The new node.
	 * @throws RemoteException
	 */
	public void setNode(int nodeId, WFNode wfNode) throws RemoteException {
		log.debug("nodeId=" + nodeId);
		WFDiagram dia = getDiagram();

		WFNode[] nodes = dia.getNodes();
		for (int i = 0; i < nodes.length; i++) {
			WFNode node = nodes[i];
			if (node.getId() == nodeId) {
				// Replaces the element inside the array returned by getNodes(), so the change only
				// reaches the server if that array is the diagram's own; only the first node with
				// a matching id is replaced.
				nodes[i] = wfNode;
				break;
			}
		}
	}

	/**
	 * Confirms the flow and sets name and comment if not null.
	 */
	public void confirmFlow(String name, String comment, int[] successorIds)
			throws RemoteException {
		log.debug("name=" + name + ", comment=" + comment);
		WFCollectNode wfCollectNode = task.getWfNode();
		if (wfCollectNode == null) {
			log.debug("wfCollectNode is null, execution will be aborted");
			return;
		}
		// A null name or comment falls back to the current node's values, so only explicit values
		// overwrite them.
		if (name == null) {
			name = wfCollectNode.getNodeName();
		}
		if (comment == null) {
			comment = wfCollectNode.getNodeComment();
		}

		int flowId = wfCollectNode.getFlowId();
		int nodeId = wfCollectNode.getNodeId();
		FctConfirmFlow.confirmFlowAndAdjustView(workspace, flowId, nodeId, name,
				comment, successorIds);

	}

	/**
	 * Confirms the flow.
	 */
	public void confirmFlow(int[] successorIds) throws RemoteException {
		log.debug("called");
		WFCollectNode wfCollectNode = task.getWfNode();
		if (wfCollectNode == null) {
			log.debug("wfCollectNode is null, execution will be aborted");
			return;
		}
		String nodeName = wfCollectNode.getNodeName();
		String nodeComment = wfCollectNode.getNodeComment();

		int flowId = wfCollectNode.getFlowId();
		int nodeId = wfCollectNode.getNodeId();
		FctConfirmFlow.confirmFlowAndAdjustView(workspace, flowId, nodeId,
				nodeName, nodeComment, successorIds);

	}

	/**
	 * Returns the node to the group.
	 * 
	 * @throws RemoteException
	 */
	public void returnNodeToGroup() throws RemoteException {
		log.debug("called");
		WFCollectNode wfCollectNode = task.getWfNode();
		if (wfCollectNode == null) {
			log.debug("wfCollectNode is null, execution will be aborted");
			return;
		}

		int flowId = wfCollectNode.getFlowId();
		int nodeId = wfCollectNode.getNodeId();
		AppointmentData appData = new AppointmentData(workspace, task);
		FctReturnWorkflowNodeToGroup.returnNodeToGroup(workspace, appData,
				flowId, nodeId);

		// The selection of the active appointment list is cleared because the returned node is no
		// longer this user's task; the list may be absent, hence the null check.
		AppointmentList appointmentList = workspace.getNavigationBar()
				.getActiveAppointmentList();
		if (appointmentList != null) {
			appointmentList.clearSelectionInfo();
		}
		workspace.updateEnabledFunctions();
	}

	@Override
	public boolean del() throws Exception {
		log.debug("called");
		WorkflowIO workflowIO = new WorkflowIO(workspace);
		WFTypeZ flowType;
		// Deleting needs the flow type: an active node's flow is removed from the active list,
		// otherwise from the finished ones.
		if (getTask().getWfNode().isActive()) {
			flowType = WFTypeC.ACTIVE;
		} else {
			flowType = WFTypeC.FINISHED;
		}
		boolean res = true;
		try {
			workflowIO.deleteFlow(getTask().getWfNode().getFlowId(), flowType,
					LockC.YES);
			// Tells the list cache about the removal only after the server delete succeeded; a
			// RemoteException skips this and makes the method return false.
			workspace.getConnectionInfo().getListCache()
					.workflowRemoved(getTask().getWfNode().getFlowId());
		} catch (RemoteException ex) {
			res = false;
			log.info("Error while deleting the workflow: " + ex);
		}
		return res;
	}

	@Override
	public ArchiveElement getArchiveElement() throws Exception {
		log.debug("called");
		// The element is the archive object the workflow is attached to, not the workflow itself.
		int objId = task.getWfNode().getObjId();
		ArchiveElement element = ScriptUtils.getElement(workspace, objId);
		return element;
	}

	@Override
	public Sord loadSord() throws Exception {
		log.debug("called");
		return getArchiveElement().loadSord();
	}

	@Override
	public EditInfo getEditInfo() {
		log.debug("called");
		int objId = task.getWfNode().getObjId();
		EditInfo editInfo = workspace.getConnectionInfo().getListCache()
				.getEditInfo(objId, false);
		return editInfo;
	}

	@Override
	public void setSord(Sord sord) throws Exception {
		getArchiveElement().setSord(sord);
	}

	@Override
	public boolean isDocument() {
		return SordUtil.isDocument(task.getWfNode().getObjType(),
				workspace.getConnectionInfo());
	}

	@Override
	public boolean isStructure() {
		// Every element that is not a document counts as a structure.
		return !isDocument();
	}

	@Override
	public Enumeration<ArchiveElement> getChildren() {
		int objId = task.getWfNode().getObjId();
		Sord[] children = workspace.getConnectionInfo().getListCache()
				.getChildListForScriptItems(objId);
		return new ChildrenEnumeration(workspace, children);
	}

	@Override
	public int getId() {
		return task.getWfNode().getObjId();
	}

	@Override
	public String getName() throws Exception {
		return getArchiveElement().loadSord().getName();
	}
}
