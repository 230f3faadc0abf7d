package de.brivetor.client.ioutil;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowPanel;
import de.brivetor.client.workflow.guiutils.NodeTemplateButtonModel;
import de.brivetor.client.workflow.helper.NodeTemplatesHelper;
import de.brivetor.client.workflow.helper.WorkflowHelper;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.FindWorkflowInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.LockZ;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFDiagramC;
import de.brivetor.ix.client.WFDiagramZ;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFNodeAssoc;
import de.brivetor.ix.client.WFNodeMatrix;
import de.brivetor.ix.client.WFTypeC;
import de.brivetor.ix.client.WFTypeZ;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Dimension;
import java.awt.Point;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads workflows from the repository, manipulates the {@link WFDiagram}
 * object that holds the workflow data in memory and stores it back.
 */
public class WorkflowIO {
    private static Log logger = LogFactory.getLog(WorkflowIO.class);

    private Workspace workspace;

    private WFDiagram flow;
    private int flowWidth, flowHeight;
    private boolean changed;
    private boolean locked;
    private boolean isNewFlow;
    private HashMap<Integer, WFNode> nodeMap = new HashMap<Integer, WFNode>();
    private WFNode[] nodeMapRef = null;

    public WorkflowIO(Workspace aWorkspace) {
        workspace = aWorkspace;
        flow = null;
        changed = false;
        isNewFlow = false;
    }

    /**
     * Deletes a workflow from the repository.
     *
     * @param id
     *            ID of the workflow to delete
     * @param type
     *            flow type
     * @param doCheckOut
     *            lock mode used for the delete operation
     * @throws RemoteException
     */
    public void deleteFlow(int id, WFTypeZ type, LockZ doCheckOut) throws RemoteException {
        try {
            logger.info("now delete workflow: " + id);
            getConnect().getIx().deleteWorkFlow(Integer.toString(id), type, doCheckOut);
        } catch (RemoteException ex) {
            logger.warn("Exception deleting workflow: ", ex);
            throw ex;
        }
    }

    /**
     * Creates a new workflow and saves it to the repository.
     *
     * @param flowName
     *            name of the new workflow
     * @param type
     *            type of the new workflow
     * @param objId
     *            ID of the object the workflow belongs to
     * @return ID of the new workflow, -1 if it could not be created
     */
    public int initNew(String flowName, WFTypeZ type, int objId) throws RemoteException {
        try {
            logger.info("init new workflow: " + flowName);
            flow = getConnect().getIx().createWorkFlow(flowName, type);
        } catch (RemoteException ex) {
            logger.warn("Exception creating new workflow: ", ex);
            return -1;
        }

        // The access bits 2 and 4 are added with OR, so bits already set by the server are kept.
        flow.setAccess(flow.getAccess() | 2);
        flow.setAccess(flow.getAccess() | 4);
        flow.setObjId(Integer.toString(objId));

        if (objId > 0) {
            EditInfo editInfo = getConnect().getListCache().getEditInfo(objId, false);
            if (editInfo != null && editInfo.getSord() != null) {
                flow.setObjType(editInfo.getSord().getType());
            }
        }

        // The first node, of type 1, carries the flow name. removeNode refuses to delete type-1
        // nodes, and setFlowName renames node 0.
        addNode(new Point(50, 20), 1, flowName);
        isNewFlow = true;
        flow.setTimeLimitUserId(-2);

        // The new flow is checked in locked (LockC.YES), but the locked field is not set here.
        int id = getConnect().getIx().checkinWorkFlow(flow, WFDiagramC.mbAll, LockC.YES);
        flow.setId(id);

        return id;
    }

    /**
     * Checks if a workflow template with the given name exists.
     *
     * @param name
     *            name of the workflow template to search for
     * @return true if a workflow template with the given name already exists
     */
    public boolean isNameExisting(String name) throws RemoteException {
        logger.debug("name=" + name);

        FindResult findRes = null;
        boolean existingWfFound = false;

        try {
            FindWorkflowInfo findWfInfo = new FindWorkflowInfo();
            findWfInfo.setType(WFTypeC.TEMPLATE);
            findWfInfo.setName(name);
            findWfInfo.setInclDeleted(true);

            // max. should be 1000 hits
            findRes = getConnect().getIx().findFirstWorkflows(findWfInfo, 1000, WFDiagramC.mbAll);

            WFDiagram[] wfDiagrams = findRes.getWorkflows();

            if (wfDiagrams != null && 0 != wfDiagrams.length) {
                // compare names case sensitive by using equals()
                for (int i = 0; i < wfDiagrams.length; i++) {
                    WFDiagram wfDiagram = wfDiagrams[i];

                    // check for name and get back only the first found
                    // template in case you want to create it
                    if (wfDiagram.getName().equals(name) && !wfDiagram.isDeleted()) {
                        existingWfFound = true;
                        return existingWfFound;
                    }
                }
            } else
                return false;

        } finally {
            // The server-side search is closed on every path, including the early returns.
            closeFindResult(findRes);
        }

        return existingWfFound;
    }

    /**
     * Closes an {@link FindResult} that has been previously obtained from
     * server.
     *
     * @param findRes
     */
    private void closeFindResult(FindResult findRes) {
        logger.debug("called");
        if (findRes != null) {
            try {
                getConnect().getIx().findClose(findRes.getSearchId());
            } catch (RemoteException exc) {
                logger.warn("Exception while closing the search: ", exc);
            }
        }
    }

    /**
     * Read a workflow from the repository and saves its data to memory.
     *
     * @param id
     *            ID of the workflow to read
     * @param source
     *            workflow type
     * @param doCheckOut
     *            if true, workflow will be locked while reading it
     * @return true if workflow was read
     */
    public boolean read(int id, WFTypeZ source, boolean doCheckOut) throws RemoteException {
        logger.debug("id=" + id + " , type=" + source.toString() + " , lock=" + doCheckOut);

        // Translation stays off while the diagram is loaded and is turned back on when the try
        // block is left, even when an exception is thrown.
        try (WorkflowHelper.TemporaryDisableTranslation temporary = new WorkflowHelper.TemporaryDisableTranslation(workspace)) {
            LockZ check = LockC.NO;
            if (doCheckOut)
                check = LockC.YES;

            flow = getConnect().getIx().checkoutWorkFlow(Integer.toString(id), source, WFDiagramC.mbAll, check);
            
        } catch (RemoteException ex) {
            logger.debug("Exception reading workflow " + id + " : ", ex);
            throw ex;
        }

        // These values hold only when the flow has no nodes. Otherwise recalcFlowDimension
        // overwrites them.
        flowWidth = 300;
        flowHeight = 200;
        locked = doCheckOut;

        WFNode[] nodes = flow.getNodes();
        if (nodes != null && nodes.length > 0) {
            logger.debug("number of workflow nodes : " + nodes.length);

            // the first node carries the flow name
            if (nodes[0].getName() == null || nodes[0].getName().length() == 0)
                nodes[0].setName(flow.getName());

            recalcFlowDimension();
        }

        changed = false;
        isNewFlow = false;
        return true;
    }

    /**
     * Loads a workflow template version. This method will not set the
     * isNewFlow-attribute of the workflow.
     *
     * @param flowId
     *            workflow ID
     * @param versionId
     *            requested version ID
     * @param lock
     *            lock this template version?
     * @throws RemoteException
     */
    public void readTemplateVersion(int flowId, int versionId, boolean lock) throws RemoteException {
        logger.debug("flowId=" + flowId + ", versionId=" + versionId + ", lock=" + lock);

        LockZ doCheckOut = LockC.NO;
        if (lock) {
            doCheckOut = LockC.YES;
        }
        WFDiagramZ mode = WFDiagramC.mbAll;
        String id = Integer.toString(flowId);
        String vers = Integer.toString(versionId);
        
        // load the complete workflow from the selected version
        try (WorkflowHelper.TemporaryDisableTranslation temporary = new WorkflowHelper.TemporaryDisableTranslation(workspace)) {
        	flow = getConnect().getIx().checkoutWorkflowTemplate(id, vers, mode, doCheckOut);
        }
        locked = lock;
    }

    /**
     * Gets access to workflow
     *
     * @param id
     * @param versionId
     * @param type
     * @return true if access is granted
     */
    public boolean getAccessToWorkflow(int id, int versionId, WFTypeZ type) throws RemoteException {

        try (WorkflowHelper.TemporaryDisableTranslation temporary = new WorkflowHelper.TemporaryDisableTranslation(workspace)) {
            logger.debug("get access to workflow, id: " + id);
            WFDiagramZ mode = WFDiagramC.mbAll;
            // LockC.FORCE takes the lock even when it is held by someone else. Afterwards this
            // object counts as the holder.
            LockZ doCheckout = LockC.FORCE;

            // special treatment if workflow has a version id
            if (type.equals(WFTypeC.TEMPLATE) && versionId > -1) {
                flow = getConnect().getIx().checkoutWorkflowTemplate(Integer.toString(id), Integer.toString(versionId), mode,
                        doCheckout);

            } else {
                flow = getConnect().getIx().checkoutWorkFlow(Integer.toString(id), type, mode, doCheckout);
            }

            locked = true;
            changed = false;
            isNewFlow = false;

            return true;

        } catch (RemoteException ex) {
            logger.warn("Exception getAccess to workflow " + id + " : ", ex);
            throw ex;
        }
    }

    /**
     * Saves the workflow in memory to the repository if it has changed.
     *
     * @param force
     *            save flow into repository even if it has not changed
     * @return ID of the workflow if successfully saved, -1 otherwise
     */
    public int write(boolean force) {
        logger.debug("called");
        int ret = -1;
        if (force || changed) {

            try {
                // check if the workflow has been locked by another user in
                // the meanwhile

                WFDiagram wfLock = getConnect().getIx().checkoutWorkFlow(Integer.toString(flow.getId()), flow.getType(),
                        new WFDiagramZ(4096L), LockC.NO);

                // A lock id of -1 or less means nobody holds the lock. The write is cancelled only
                // when another user holds it. If the lock check itself fails, the exception is
                // only logged and the save goes on.
                if (wfLock.getLockId() != workspace.getConnectionInfo().getActiveUserId() && wfLock.getLockId() > -1) {
                    ResourceBundle wfTexts = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
                    String dialogTitel = "SaveWorkflowErrorTitle";
                    String dialogTxt = "SaveWorkflowErrorText";
                    String dialogInfoTxt = StringUtils.insertParameter(wfTexts.getString("FlowTemplateLocked"), wfLock.getLockName());

                    MessageDialog.showWarning(workspace, dialogTitel, dialogTxt, dialogInfoTxt);
                    return -1;
                }

            } catch (Exception ex) {
                logger.warn("error checking workflow lock:", ex);
            }

            try {
                logger.debug("write workflow");
                LockZ doCheckIn = LockC.NO;
                if (locked)
                    doCheckIn = LockC.YES;
                ret = getConnect().getIx().checkinWorkFlow(flow, WFDiagramC.mbAll, doCheckIn);
                // After a successful checkin with LockC.YES the lock is released, so a later
                // abort() does not try to unlock again.
                locked = false;

            } catch (Exception ex) {
                logger.warn("Exception writing workflow : ", ex);
                String dialogTitel = "SaveWorkflowErrorTitle";
                String dialogTxt = "SaveWorkflowErrorText";
                MessageDialog.showException(workspace, ex, dialogTitel, dialogTxt);

                return -1;
            }
        }
        // This is also reached when nothing was saved because the flow was unchanged and force was
        // false. In that case ret stays -1.
        changed = false;
        return ret;
    }

    /**
     * Unlocks the workflow in the repository.
     *
     * @return true if workflow has been successfully unlocked
     */
    public boolean abort() {
        logger.debug("called");
        if (locked) {
            try {
                logger.debug("abort workflow");
                // mbOnlyLock sends only the lock part of the diagram, so edits in memory are
                // dropped while the lock is released.
                getConnect().getIx().checkinWorkFlow(flow, WFDiagramC.mbOnlyLock, LockC.YES);
            } catch (Exception ex) {
                logger.warn("Exception unlocking workflow: ", ex);
                return false;
            }
        }
        changed = false;
        locked = false;
        isNewFlow = false;
        return true;
    }

    /**
     * Started a new workflow instance from the workflow template in memory and
     * saves it to the repository.
     *
     * @param docId
     *            ID of the document that is going to be controlled by the
     *            workflow
     * @param name
     *            name for the new workflow
     * @param flowTemplateID
     *            ID of the workflow template that was used to create this
     *            workflow
     */
    public void start(int docId, String name, int flowTemplateID) throws RemoteException {
        try {
            logger.debug("Start new workflow: " + name);
            flow.setType(WFTypeC.ACTIVE);
            flow.setObjId(Integer.toString(docId));
            // An ID of -1 with the lock fields cleared makes the checkin store a new active
            // workflow instead of overwriting the template. The object in memory keeps these
            // changed fields afterwards.
            flow.setId(-1);
            flow.setName(name);
            flow.setTemplateId(flowTemplateID);
            flow.setTemplateName("");
            flow.setLockId(-1);
            flow.setLockName("");

            int id = getConnect().getIx().checkinWorkFlow(flow, WFDiagramC.mbAll, LockC.NO);
            logger.info("new workflow started: " + id);
        } catch (RemoteException ex) {
            logger.warn("Exception starting workflow: ", ex);
            throw ex;
        }
        changed = false;
    }

    /**
     * Recalculates the size of the screen area that the workflow in memory
     * occupies if drawn. This information is not stored in the repository and
     * has to be recalculated for every load operation.
     */
    public void recalcFlowDimension() {
        logger.debug("called");

        WFNode[] nodes = flow.getNodes();

        flowWidth = 600;
        flowHeight = 400;

        // nodes is used without a null check. read() only calls this when nodes exist, but other
        // callers must make sure of that themselves.
        for (int i = 0; i < nodes.length; i++) {
            WFNode node = nodes[i];
            if (node != null) {
                if (node.getPosX() > flowWidth)
                    flowWidth = node.getPosX();
                if (node.getPosY() > flowHeight)
                    flowHeight = node.getPosY();
            }
        }
        // A margin of 600 x 400 is added beyond the farthest node. Example: a node at (900, 100)
        // gives 1500 x 800. An empty or small flow gives at least 1200 x 800.
        flowWidth += 600;
        flowHeight += 400;
    }

    /**
     * Gets the number of nodes in the workflow in memory.
     *
     * @return number of nodes
     */
    public int getNodeCount() {
        logger.debug("called");
        if (flow != null && flow.getNodes() != null)
            return flow.getNodes().length;
        return 0;
    }

    /**
     * Gets the node at the given index from the workflow.
     *
     * @param n
     *            index of the node
     * @return the requested node
     */
    public WFNode getNode(int n) {
        return flow.getNodes()[n];
    }

    /**
     * Gets the node with the given ID from the workflow.
     *
     * @param nodeId
     *            ID of the node
     * @return the requested node
     */
    public WFNode getNodeById(int nodeId) {
        // The cache is rebuilt whenever the node array was replaced, which every add and remove
        // does by calling setNodes with a fresh array. Comparing references is enough because the
        // arrays are never changed in place. An empty map also forces a rebuild, so a flow without
        // nodes rebuilds on every call.
        if (nodeMap.size() == 0 || flow.getNodes() != nodeMapRef) {
            nodeMap.clear();
            nodeMapRef = flow.getNodes();

            for (WFNode node : nodeMapRef) {
                // Entries with the same ID overwrite each other, so only the last node with a
                // given ID can be found.
                nodeMap.put(node.getId(), node);
            }
        }
        return nodeMap.get(nodeId);
    }

    /**
     * Gets the node assoziation matrix from the workflow in memory.
     *
     * @return node assoziation matrix
     */
    public WFNodeMatrix getAssoc() {
        return flow.getMatrix();
    }

    /**
     * Gets the number of node assoziations in the workflow in memory.
     *
     * @return number of node assoziations
     */
    public int getAssocCount() {
        logger.debug("called");
        if (flow == null)
            return 0;
        WFNodeMatrix nodeMatrix = flow.getMatrix();
        if (nodeMatrix == null)
            return 0;
        WFNodeAssoc[] nodeAssoc = flow.getMatrix().getAssocs();
        if (nodeAssoc == null)
            return 0;
        return nodeAssoc.length;
    }

    // checks if a node with the given id exists
    private boolean nodeExists(int nodeId) {
        WFNode[] nodes = flow.getNodes();
        if (nodeId < 0 || nodes == null)
            return false;

        for (WFNode node : nodes) {
            if (node.getId() == nodeId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds a node assoziation to the workflow in memory. Check if this
     * assoziation would be a valid link or not.
     *
     * @param fromId
     *            node ID to link from
     * @param toId
     *            node ID to link to
     * @param type
     *            type of the new assoziation
     * @return true if a new assoziation was created
     */
    public boolean addAssoc(int fromId, int toId, int type) {
        logger.debug("fromNode=" + fromId + ", toNode=" + toId);
        if (!nodeExists(fromId) || !nodeExists(toId)) {
            return false;
        }

        WFNodeAssoc[] oldLines = null, newLines = null;
        int s = 0;
        boolean hasTrue = false, hasFalse = false, hasOverTime = false;

        if (flow.getMatrix() == null) {
            flow.setMatrix(new WFNodeMatrix());
            newLines = new WFNodeAssoc[1];
        } else {
            oldLines = flow.getMatrix().getAssocs();
            // If the matrix exists but holds no assoziation array, this line throws a
            // NullPointerException.
            s = oldLines.length;

            // node assoziation already exists
            for (int i = 0; i < s; i++) {
                // The same pair from/to is never stored twice. The reverse direction counts as a
                // different pair and is still allowed.
                if (oldLines[i].getNodeFrom() == fromId && oldLines[i].getNodeTo() == toId) {
                    return false;
                }
                // check for other relevant assoziations
                if (oldLines[i].getNodeFrom() == fromId) {
                    switch (oldLines[i].getType()) {
                    case -2:
                        hasFalse = true;
                        break;
                    case -1:
                        hasTrue = true;
                        break;
                    case 1:
                        hasOverTime = true;
                        break;
                    }
                }
            }

            // The array is copied with one extra slot at the end, so index s always receives the
            // new assoziation in both branches.
            newLines = new WFNodeAssoc[s + 1];
            for (int i = 0; i < s; i++) {
                newLines[i] = oldLines[i];
            }
        }

        // check if link is valid
        WFNode node = getNodeById(fromId);
        // An assoziation of type 1 is accepted only from a node of type 2, and at most one such
        // assoziation may leave that node.
        if (type == 1) {
            if (hasOverTime || node.getType() != 2) {
                return false;
            }
            type = 1;
        } else if (node.getType() == 4) {
            if (type != -1 && type != -2) {
                if (!hasTrue)
                    type = -1;
                else if (!hasFalse)
                    type = -2;
                else
                    return false;

            } else if (type == -1 && hasTrue || type == -2 && hasFalse) {
                return false;
            }
        }

        WFNodeAssoc assoc = new WFNodeAssoc();
        assoc.setNodeFrom(fromId);
        assoc.setNodeTo(toId);
        assoc.setType(type);
        assoc.setDone(false);
        newLines[s] = assoc;
        flow.getMatrix().setAssocs(newLines);
        changed = true;
        return true;
    }

    /**
     * Adds a node of the given type to the workflow in memory.
     *
     * @param p
     *            position to place the node at
     * @param type
     *            type of the node
     * @param name
     *            name of the node, a default name is used if null
     * @return the new node, null if it could not be created
     */
    public WFNode addNode(Point p, int type, String name) {
        logger.debug("called");
        WFNode[] oldNodes = flow.getNodes();
        WFNode[] newNodes;
        int s;
        if (oldNodes != null) {
            newNodes = new WFNode[oldNodes.length + 1];
            s = oldNodes.length;
            for (int i = 0; i < s; i++) {
                newNodes[i] = oldNodes[i];
            }
        } else {
            s = 0;
            newNodes = new WFNode[1];
        }

        // create new node from server and add this newly created node to nodes
        // in order to have all original properties available
        WFNode node = null;
        try {
            // The new ID is one more than the largest existing ID, so IDs stay unique even after
            // nodes were removed and the array no longer lines up with the IDs. Example: nodes
            // with IDs 0, 3 and 5 give the new node ID 6.
            node = getConnect().getIx().createWFNode(NodeTemplatesHelper.getMaxNodeId(oldNodes) + 1, type);
        } catch (RemoteException ex) {
            logger.warn("Could not create workflow node: ", ex);
            return null;
        }

        if (name == null) {
            name = "node " + node.getId();
        }

        node.setName(name);
        node.setPosX(p.x);
        node.setPosY(p.y);

        if (type == 2) {
            node.setPrio(flow.getPrio());

            if (flow.getType().getBset() != WFTypeC.TEMPLATE.getBset()) {
                node.setUserId(workspace.getConnectionInfo().getActiveUserId());
                node.setUserName(workspace.getConnectionInfo().getActiveUserName());
            }

            int flags = node.getFlags() | 0x0001;
            node.setFlags(flags);
        }
        newNodes[s] = node;
        flow.setNodes(newNodes);
        changed = true;
        return node;
    }

    /**
     * Adds a copy of the node template selected in the tool buttons of the
     * flow panel to the workflow in memory.
     *
     * @param nodeLocation
     *            position to place the node at
     * @param flowPanel
     *            panel holding the tool buttons
     * @return new node or null if no node template is selected
     */
    public WFNode addTemplateNode(Point nodeLocation, FlowPanel flowPanel) {
        logger.debug("called");
        WFNode[] oldNodes = flow.getNodes();
        WFNode[] newNodes;
        int s;
        if (oldNodes != null) {
            newNodes = new WFNode[oldNodes.length + 1];
            s = oldNodes.length;
            for (int i = 0; i < s; i++) {
                newNodes[i] = oldNodes[i];
            }
        } else {
            s = 0;
            newNodes = new WFNode[1];
        }


        ButtonGroup buttonGroup = flowPanel.getToolButtonsGroup();
        ButtonModel selButton = buttonGroup.getSelection();

        if (selButton instanceof NodeTemplateButtonModel) {
            WFNode templateNode = ((NodeTemplateButtonModel) selButton).getNode();
            // The selected template is copied, so each added node gets its own ID and position and
            // the template stays unchanged.
            WFNode newTemplNode = new WFNode(templateNode);
            newTemplNode.setId(NodeTemplatesHelper.getMaxNodeId(oldNodes) + 1);

            newTemplNode.setPosX(nodeLocation.x);
            newTemplNode.setPosY(nodeLocation.y);

            newNodes[s] = newTemplNode;

            flow.setNodes(newNodes);
            changed = true;

            return newTemplNode;
        }

        return null;
    }

    /**
     * Duplicates and adds a node to the workflow in memory.
     *
     * @param wfData
     *            node to duplicate
     * @param newXPos
     *            new x position
     * @param newYPos
     *            new y position
     * @return new duplicated node or null if the node to duplicate has ID 0
     */
    public WFNode addNode(WFNode wfData, int newXPos, int newYPos) {
        logger.debug("called");

        // A node with ID 0 is never duplicated.
        if (wfData.getId() == 0) {
            return null;
        }

        WFNode[] oldNodes = flow.getNodes();
        WFNode[] newNodes;
        int s;
        if (oldNodes != null) {
            newNodes = new WFNode[oldNodes.length + 1];
            s = oldNodes.length;
            for (int i = 0; i < s; i++) {
                newNodes[i] = oldNodes[i];
            }
        } else {
            s = 0;
            newNodes = new WFNode[1];
        }

        WFNode node = null;

        node = new WFNode(wfData);
        node.setId(NodeTemplatesHelper.getMaxNodeId(oldNodes) + 1);

        node.setPosX(newXPos);
        node.setPosY(newYPos);

        newNodes[s] = node;
        flow.setNodes(newNodes);
        changed = true;
        return node;
    }

    /**
     * Adds a node to the workflow in memory.
     *
     * @param p
     *            position to place the node at
     * @param type
     *            type of the node
     * @return the new node
     */
    public WFNode addNode(Point p, int type) {
        return addNode(p, type, null);
    }

    /**
     * Removes the node assoziation with the given index from the workflow in
     * memory.
     *
     * @param n
     *            index of the node assoziation to remove
     * @return true if assoziation was successfully removed
     */
    public boolean removeAssoc(int n) {
        logger.debug("lineNo=" + n);
        WFNodeAssoc[] assoc = flow.getMatrix().getAssocs();

        if (n < 0 || n >= assoc.length) {
            return false;
        }

        WFNodeAssoc[] newLines = new WFNodeAssoc[assoc.length - 1];

        for (int i = 0; i < n; i++) {
            newLines[i] = assoc[i];
        }
        for (int i = n + 1; i < assoc.length; i++) {
            newLines[i - 1] = assoc[i];
        }
        flow.getMatrix().setAssocs(newLines);
        changed = true;
        return true;
    }

    /**
     * Removes a node and all node assoziations to it from the workflow in
     * memory.
     *
     * @param n
     *            ID of the node to remove
     * @return true if node was successfully removed
     */
    public boolean removeNode(int n) {
        logger.debug("nodeNo=" + n);

        WFNode oldNode = getNodeById(n);
        if (oldNode == null) {
            return false;
        }

        // Type-1 nodes carry the flow name and can never be removed.
        if (oldNode.getType() == 1) { // Is Node Flow
            return false;
        }

        WFNode[] nodes = flow.getNodes();

        // Every node with this ID is removed, and afterwards all assoziations that start or end at
        // it.
        WFNode[] newNodes = Arrays.stream(nodes).filter(e -> e.getId() != n).toArray(WFNode[]::new);


        flow.setNodes(newNodes);
        removeAssocAfterDelete(n);
        changed = true;
        return true;
    }

    // remove all node assoziations to the deleted node id
    private void removeAssocAfterDelete(int nodeId) {
        logger.debug("nodeNo=" + nodeId);

        WFNodeMatrix nodeMatrix = flow.getMatrix();
        if (nodeMatrix == null) {
            logger.debug("node matrix is null, delete operation will be aborted");
            return;
        }

        WFNodeAssoc[] oldNodeAssoc = nodeMatrix.getAssocs();
        Vector<WFNodeAssoc> newNodeAssoc = new Vector<WFNodeAssoc>();
        for (int i = 0; i < oldNodeAssoc.length; i++) {
            WFNodeAssoc nodeAssoc = oldNodeAssoc[i];
            if (nodeAssoc.getNodeFrom() != nodeId && nodeAssoc.getNodeTo() != nodeId) {
                newNodeAssoc.add(nodeAssoc);
            }
        }

        nodeMatrix.setAssocs(newNodeAssoc.toArray(new WFNodeAssoc[newNodeAssoc.size()]));
    }

    /**
     * Returns the absolute value of the given integer value without using the
     * Math.abs() function.
     *
     * @param n
     *            integer
     * @return absolute value
     */

    public int abs(int n) {
        // Integer.MIN_VALUE stays negative, because its negation overflows.
        return n > 0 ? n : 0 - n;
    }

    /**
     * Checks if res is inside of range (n1...n2).
     *
     * @param n1
     *            start of the range
     * @param res
     *            value to check
     * @param n2
     *            end of the range
     * @param k
     *            extra space
     * @return true if res is inside the range of (n1...n2)
     */
    public boolean rangeCheck(int n1, int res, int n2, int k) {
        logger.debug("called");
        // The range is open at both ends and widened by k on each side, whatever the order of n1
        // and n2. Example: n1=10, n2=4, k=3 accepts 2 to 12.
        if (n1 < n2)
            return (res > n1 - k && res < n2 + k);
        else
            return (res > n2 - k && res < n1 + k);
    }

    /**
     * Checks if the coordinates (x/y) are on the line of one of the assoziation
     * in the list of node assoziations of the workflow.
     *
     * @param no
     *            node assoziation no to check
     * @param x
     *            x coordinate
     * @param y
     *            y coordinate
     * @return true if x/y lies on the node assoziation
     */
    private boolean checkSingleAssoc(int no, int x, int y) {
        logger.debug("no=" + no + ", x=" + x + ", y=" + y);
        WFNodeAssoc line = flow.getMatrix().getAssocs()[no];

        WFNode startNode = getNodeById(line.getNodeFrom());
        WFNode endNode = getNodeById(line.getNodeTo());

        int x1 = ELODPIScaler.getScaled(startNode.getPosX());
        int y1 = ELODPIScaler.getScaled(startNode.getPosY());
        int x2 = ELODPIScaler.getScaled(endNode.getPosX());
        int y2 = ELODPIScaler.getScaled(endNode.getPosY());

        if (rangeCheck(x1, x, x2, 3) && rangeCheck(y1, y, y2, 3)) {
            // calculate area of parallelogram
            int area = abs((x1 - x) * (y2 - y) - (x2 - x) * (y1 - y));
            // calculate length of rectangle side (distance between dots)
            int rectLength = (int) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
            // Start and end nodes at the same scaled position give rectLength 0; the point already
            // lies within the range around that position.
            if (rectLength == 0)
                return true;
            int weighted = area / rectLength;
            return (weighted < 4);
        } else
            return false;
    }

    /**
     * Checks if the coordinates (x/y) are on the line of one of the assoziation
     * in the list of node assoziations of the workflow.
     *
     * @param x
     *            x coordinate
     * @param y
     *            y coordinate
     * @param zoomed
     *            if true, node assoziation were drawn zoomed
     * @return index of the node assoziation that is matching the coordinates or
     *         -1 if none matches
     */
    public int lookForAssoc(int x, int y, boolean zoomed) {
        logger.debug("x=" + x + ", y=" + y + ", zoom=" + zoomed);

        if (zoomed) {
            // The zoomed view is drawn at half size with a 12-pixel offset. Example: 62 maps to
            // (62-12)*2+12 = 112.
            x = (x - 12) * 2 + 12;
            y = (y - 12) * 2 + 12;
        }
        WFNodeAssoc[] assoc = flow.getMatrix().getAssocs();

        // reverse for loop: node assoziation that where added later draw over
        // the old asoziations
        for (int i = assoc.length - 1; i >= 0; i--) {
            if (checkSingleAssoc(i, x, y)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Gets the type of the node assoziation with the given number.
     *
     * @param no
     *            index of the node assoziation
     * @return the assoziation type
     */
    public int getAssocType(int no) {
        return flow.getMatrix().getAssocs()[no].getType();
    }

    /**
     * Gets the dimensions (in pixels) of the workflow in memory. The
     * dimensions depend on the position of the right-most and the
     * bottom-most node.
     *
     * @param zoomed
     *            if true, dimensions are calculated based on zoomed view of the
     *            diagram
     * @return dimensions of the workflow in pixels
     */
    public Dimension getFlowDimension(boolean zoomed) {
        logger.debug("zoom=" + zoomed);
        if (zoomed)
            return new Dimension(flowWidth / 2, flowHeight / 2);
        return new Dimension(flowWidth, flowHeight);
    }

    /**
     * Sets the changed-flag. Mark the workflow as changed or not changed.
     *
     * @param val
     */
    public void setWorkflowChanged(boolean val) {
        changed = val;
    }

    /**
     * Changes the changed-flag. Marks the workflow as changed and needs to
     * be saved.
     */
    public void triggerChange() {
        changed = true;
    }

    /**
     * Returns true if the workflow was changed and should be saved.
     *
     * @return true if the workflow has unsaved changes
     */
    public boolean isChanged() {
        return changed;
    }

    /**
     * Returns true if the workflow in memory was just created and was not yet
     * saved.
     *
     * @return true if the workflow in memory was not yet saved
     */
    public boolean isNew() {
        return isNewFlow;
    }

    /**
     * Sets a new workflow name.
     *
     * @param flowName
     *            new workflow name
     */
    public void setFlowName(String flowName) {
        logger.debug("flowName" + flowName);

        try {
            flow.setName(flowName);
            WFNode[] nodes = flow.getNodes();
            // A flow without nodes throws here; the exception is only logged, and the flow name
            // has already been changed.
            nodes[0].setName(flowName);
        } catch (Exception ex) {
            logger.warn("Exception setting flow name: ", ex);
        }
    }

    /**
     * Gets the ID of the workflow in memory.
     *
     * @return ID of the workflow
     */

    public int getFlowId() {
        return flow.getId();
    }

    /**
     * Gets the version ID of a workflow template
     *
     * @return versionId of the workflow template, -1 if it has no version
     */
    public int getVersionId() {
        if (flow.getVersion() != null) {
            return flow.getVersion().getId();
        }

        return -1;
    }

    /**
     * Gets the workflow in memory.
     *
     * @return workflow in memory
     */
    public WFDiagram getWorkflow() {
        return flow;
    }

    /**
     * Gets the start node for the node assoziation with the given number.
     *
     * @param assoc
     *            index of the node assoziation
     * @return start node of the node assoziation
     */
    public WFNode getStartNode(int assoc) {
        logger.debug("assocNo=" + assoc);
        WFNodeAssoc line = flow.getMatrix().getAssocs()[assoc];
        return getNodeById(line.getNodeFrom());
    }

    /**
     * Gets the end node for the node assoziation with the given number.
     *
     * @param assoc
     *            index of the node assoziation
     * @return end node of the node assoziation
     */
    public WFNode getEndNode(int assoc) {
        logger.debug("assocNo=" + assoc);
        WFNodeAssoc line = flow.getMatrix().getAssocs()[assoc];
        return getNodeById(line.getNodeTo());
    }

    /**
     * Gets the list of node associations
     * 
     * @return WFNodeAssoc[] assoc in this workflow
     */
    public WFNodeAssoc[] getAssocs() {
        logger.debug("called");
        WFNodeMatrix nodeMatrix = flow.getMatrix();

        // Returns null, not an empty array, when the flow has no matrix.
        if (nodeMatrix == null) {
            return null;
        } else {
            return nodeMatrix.getAssocs();
        }
    }

    private ConnectionInfo getConnect() {
        return workspace.getConnectionInfo();
    }
}
