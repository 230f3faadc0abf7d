package de.brivetor.client.workflow.helper;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.RegisteredFunctionHelper;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.FlowPanel;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;
import de.brivetor.ix.client.Any;
import de.brivetor.ix.client.AnyToObject;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.FindWorkflowInfo;
import de.brivetor.ix.client.KeyValue;
import de.brivetor.ix.client.SessionOptions;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFDiagramZ;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFTypeC;
import de.brivetor.ix.client.WFTypeZ;
import de.brivetor.ix.client.WFVersion;
import de.brivetor.utils.net.RemoteException;

import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The class with helper methods for rendering, updating of the flow dialog.
 */
public class WorkflowHelper {

    private static Log log = LogFactory.getLog(WorkflowHelper.class);

    /**
     * Fill the Vector with workflow templates.
     *
     * @param Workspace workspace
     * @param boolean translateNames
     * @param boolean filterDoNotManualStartFlows
     * @return Vector
     */
    public static Vector<WFDiagram> loadFlowTemplates(Workspace workspace,
                                                      boolean translateNames,
                                                      boolean filterDoNotManualStartFlows) {
        // Translation is switched off only when untranslated names are wanted, and the finally
        // block switches it back on only in that case.
        log.debug("fill the workflow templates list"); //$NON-NLS-1$

        Vector<WFDiagram> workflowList = new Vector<>();
        FindResult findResult = null;

        try {
            // set the option value for translating workflow diagram
            // titles and node names to the boolean value translateNames

            if (!translateNames) {
                // we change the option value only if the text
                // should not be translated
                setTranslationSessionOptValue(workspace, false);
            }

            // Load flow templates:

            ConnectionInfo connect = workspace.getConnectionInfo();
            FindWorkflowInfo findWorkflowInfo = new FindWorkflowInfo();

            findWorkflowInfo.setType(WFTypeC.TEMPLATE);

            // portion of workflows
            final int portion = 1000;
            int flowIndex = 0;

            WFDiagramZ wfZ = getWFDiagramZ();

            // The first call with index 0 returns no templates used here; all templates are read
            // in the loop through findNextWorkflows.
            findResult = connect.getIx().findFirstWorkflows(findWorkflowInfo, flowIndex, wfZ);

            String lastSearchID = findResult.getSearchId();

            // loop through the templates
            while (findResult.isMoreResults()) {

                findResult = connect.getIx().findNextWorkflows(lastSearchID, flowIndex, portion);

                WFDiagram[] templates = findResult.getWorkflows();

                // We need the count of returned workflows, not how many there filled into the collection
                flowIndex += templates.length;

                for (WFDiagram template : templates) {
                    // filter not manual start flows if needed
                    if (filterDoNotManualStartFlows && ((template.getFlags() & 0x800)) != 0) {
                        continue;
                    }

                    // filter internal templates for toolbar
                    if (template.getName().startsWith("elowf_toolbar_")) {
                        continue; //toolbar template flow
                    }

                    workflowList.add(template);
                }
            }
        }

        catch (RemoteException exc) {
            // On a remote error the templates read so far are still returned, so a partial list is
            // possible.
            log.info("Exception while reading the workflow templates: ", exc);
        }

        finally {

            // The search is closed even after a failure so it does not stay open on the server.
            closeFindResult(workspace, findResult);

            if (!translateNames) {

                try {
                    // after the finding of the workflow templates, we set the
                    // option value for translating workflow diagram titles
                    // and node names to true again; we perform this in a finally
                    // block, to be sure that the session settings will be in
                    // correct state and setting the translate text to true if
                    // we had to set it to false

                    setTranslationSessionOptValue(workspace, true);
                } catch (RemoteException exc) {
                    log.info("Exception while setting translate option: " + exc.toString());
                }
            }
        }

        dumpWorkflowTemplates(workflowList);

        return workflowList;
    }

    /**
     * Close the search. We do it here in the try-finally construct, to be sure that the search has been closed in any way. Because otherwise it there might be some leaks with sessions still existing
     * after the actions.
     *
     * @param Workspace workspace
     * @param FindResult findResult
     */
    public static void closeFindResult(Workspace workspace, FindResult findResult) {
        log.debug("called"); //$NON-NLS-1$

        // Null when the first search call failed, so there is no search to close.
        if (findResult != null) {
            try {
                workspace.getConnectionInfo().getIx().findClose(findResult.getSearchId());
            } catch (Exception exc) {
                // Any close error is only logged so it never hides the result or exception of the
                // caller.
                log.warn("Exception while closing the search: ", exc);
            }
        }
    }

    /**
     * Create the Z parameter for the find operations.
     *
     * @return WFDiagramZ
     */
    private static WFDiagramZ getWFDiagramZ() {
        log.debug("called"); //$NON-NLS-1$

        WFDiagramZ wfZ = new WFDiagramZ();

        // TODO remove magic numbers
        wfZ.add(1L);
        wfZ.add(524288L);
        wfZ.add(2L);

        wfZ.add(4096L);

        wfZ.add(131072L);
        wfZ.add(65536L);
        return wfZ;
    }

    /**
     * Dump the list of the read workflows (for debugging).
     *
     * @param Vector workflowList
     */
    private static void dumpWorkflowTemplates(Vector<WFDiagram> workflowList) {
        log.debug("called"); //$NON-NLS-1$
        if (log.isDebugEnabled()) {
            log.debug("number of workflows=" + workflowList.size()); //$NON-NLS-1$

            for (int i = 0; i < workflowList.size(); i++) {
                log.debug("  id=" + workflowList.get(i).getId() + //$NON-NLS-1$
                        ", name=" + workflowList.get(i).getName()); //$NON-NLS-1$
            }
        }
    }

    /**
     * Get and cast the Object[] nodes to WFNode[] nodes
     *
     * @param Object[] nodesObjects
     * @return WFNode[]
     */
    public static WFNode[] getNodes(Object[] objects) {
        log.debug("called"); //$NON-NLS-1$

        WFNode[] nodes = new WFNode[objects.length];

        for (int i = 0; i < objects.length; i++) {
            nodes[i] = (WFNode) objects[i];
        }

        return nodes;
    }

    /**
     * Check whether the node is the starter node with single selection so that only one user can start the flow.
     *
     * @param WFNode node
     * @return boolean
     */
    public static boolean isSingleSelection(WFNode node) {
        // Bit 1 of the node flags marks the single-selection starter node.
        return ((node.getFlags() & 1) != 0);
    }

    /**
     * Return the message for the status bar.
     *
     * @param FlowDesignDialog flowDesignDlg
     * @param int flowTemplId
     * @return String
     */
    public static String getDialogStateMessage(FlowDesignDialog flowDesignDlg, int flowTemplId) {
        log.debug("flowTemplId=" + flowTemplId); //$NON-NLS-1$

        ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

        FlowPanel flowPanel = flowDesignDlg.getFlowPanel();
        WorkflowIO flowIO = flowPanel.getFlow();

        StringBuffer dlgState = new StringBuffer();

        dlgState.append(workflowText.getString("TemplateId") + " " + flowTemplId);

        //templateid, version id, node id

        if (flowIO == null) {
            return dlgState.toString();
        }

        // add the version id
        String flowVersion = getFlowVersion(flowIO.getWorkflow());

        dlgState.append(", " + workflowText.getString("VersionId") + " " + flowVersion);

        // add the node id if the node is selected
        // (i.e. if only one node is selected)
        ArrayList<FlowDisplayItem> selItems = flowPanel.getSelectedItems();

        // The node id is shown only when exactly one item is selected; none or several show
        // template and version only.
        if (selItems.size() == 1) {
            FlowDisplayItem item = selItems.get(0);
            int nodeId = item.getNode().getId();

            dlgState.append(", " + workflowText.getString("NodeId") + " " + nodeId);
        }

        return dlgState.toString();
    }

    /**
     * Update the dialog state message (in the status bar).
     *
     * @param FlowDesignDialog flowDesignDlg
     * @param int flowTemplId
     */
    public static void updateDialogStateMessage(FlowDesignDialog flowDesignDlg, int flowTemplId) {
        log.debug("flowTemplId=" + flowTemplId); //$NON-NLS-1$

        FlowDesignDialog.FlowDesignMode dialogMode = flowDesignDlg.getDialogMode();

        // The status line is updated only in EDIT_TEMPLATE and START_WORKFLOW modes; other modes
        // keep their status.
        if (dialogMode == FlowDesignDialog.FlowDesignMode.EDIT_TEMPLATE ||
                dialogMode == FlowDesignDialog.FlowDesignMode.START_WORKFLOW) {
            flowDesignDlg.setStatus(getDialogStateMessage(flowDesignDlg, flowTemplId));
        }
    }

    /**
     * Get the version description of the flow.
     *
     * @param WFDiagram wfDiagram
     * @return String
     */
    public static String getFlowVersion(WFDiagram wfDiagram) {
        log.debug("called"); //$NON-NLS-1$

        WFVersion flowVersion = wfDiagram.getVersion();
        StringBuffer flowVersDescr = new StringBuffer();

        flowVersDescr.append(flowVersion.getVersion());

        // if the version id is 0, then we add
        // the "(Current Version)" postfix
        if (flowVersion.getId() == 0) {
            ResourceBundle versDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.VersionsPanel");
            flowVersDescr.append(" (" + versDlgText.getString("CurrentVersion") + ")");
        }

        return flowVersDescr.toString();
    }

    /**
     * Create the find info for the find object workflows operation.
     *
     * @param Workspace workspace
     * @param int objId
     * @param WFTypeZ flowType
     * @return FindWorkflowInfo
     */
    private static FindWorkflowInfo createFindWorkflowInfo(Workspace workspace, int objId, WFTypeZ flowType) {
        log.debug("objId=" + objId); //$NON-NLS-1$

        FindWorkflowInfo findWorkflowInfo = new FindWorkflowInfo();

        findWorkflowInfo.setObjId(Integer.toString(objId));
        findWorkflowInfo.setType(flowType);

        return findWorkflowInfo;
    }

    /**
     * Check, whether the element has existing workflows (in any version). This method is used for directly opening the Object Workflows dialog and its menu to check if the Workflow dialog menu item has
     * to be disabled.
     *
     * @param Workspace workspace
     * @param int objId
     * @return boolean
     */
    public static boolean hasObjectWorkflows(Workspace workspace, int objId) {

        // Ids below 1 return false without any server call.
        if (objId < 1) {
            // the validity of the parameter
            return false;
        }
        try {
            //try first to start registered function
            Any args = AnyToObject.fromObject(new String[]{Integer.toString(objId)});
            // A non-null result from the registered function decides the answer; a null result or
            // a RemoteException falls back to the searches below.
            Any ret = RegisteredFunctionHelper.executeRegisteredFunction(workspace, "RF_existsWorkflow", args);
            if (ret != null) {
                Any[] found = ret.getAnyArray();
                return found != null && found.length > 0;
            }
        } catch (byps.RemoteException exc) {
            log.warn("RF_existsWorkflow failed", exc);
            //ignore and fall back to the search
        }


        FindResult actFindResult = null;
        FindResult finishedFindResult = null;

        try {
            // active workflows:
            FindWorkflowInfo actFlowFindInfo = createFindWorkflowInfo(workspace, objId, WFTypeC.ACTIVE);

            // only 1 workflow
            WFDiagramZ wfZ = new WFDiagramZ(1L);

            actFindResult = workspace.getConnectionInfo().getIx().findFirstWorkflows(actFlowFindInfo, 1, wfZ);

            WFDiagram[] workflows = actFindResult.getWorkflows();

            // Finished workflows are searched only when no active one is found, so at most two
            // searches run.
            if (workflows == null || workflows.length == 0) {

                // finished workflows:
                FindWorkflowInfo finishedFlowFindInfo = createFindWorkflowInfo(workspace, objId, WFTypeC.FINISHED);

                finishedFindResult = workspace.getConnectionInfo().getIx().findFirstWorkflows(finishedFlowFindInfo, 1, wfZ);

                workflows = finishedFindResult.getWorkflows();

            }

            // if the array with workflows is not empty, then we
            // have workflows for the element
            return (workflows != null && workflows.length > 0);
        }
        catch (Exception exc) {
            log.warn("Exception while reading the workflows of the element: ", exc);
        }
        finally {
            // Both searches are closed in every case; closeFindResult ignores the one never
            // started.
            closeFindResult(workspace, actFindResult);
            closeFindResult(workspace, finishedFindResult);
        }

        return false;
    }

    /**
     * Set the session options for the translation flag.
     *
     * @param boolean translate
     * @throws RemoteException
     */
    public static void setTranslationSessionOptValue(Workspace workspace, boolean translate) throws RemoteException {
        setTranslationSessionOptValue(workspace.getConnectionInfo(), translate);
    }

    public static void setTranslationSessionOptValue(ConnectionInfo connect, boolean translate) throws RemoteException {
        SessionOptions sopts = connect.getIx().getSessionOptions();
        KeyValue[] kvs = sopts.getOptions();

        boolean found = false;
        // Every entry with the key is updated, so duplicate keys all get the same value.
        for (KeyValue kv : kvs) {
            if (kv.getKey().equals("ix.translateTerms")) {
                kv.setValue(translate ? "true" : "false");
                found = true;
            }
        }

        // Add the option into session options
        if (!found) {
            // The key is missing, so the array grows by one and the new option is appended at the
            // end.
            final KeyValue[] newKvs = new KeyValue[kvs.length + 1];
            System.arraycopy(kvs, 0, newKvs, 0, kvs.length);
            KeyValue kv = newKvs[newKvs.length - 1] = new KeyValue();
            kv.setKey("ix.translateTerms");
            kv.setValue(translate ? "true" : "false");
            sopts.setOptions(newKvs);
        }

        // set the modified session options
        connect.getIx().setSessionOptions(sopts);
    }

    /**
     * Use in try-with-resources: translation is off for the block and switched on again on close,
     * even after an exception. Close always sets true, not the value that was there before.
     */
    public static class TemporaryDisableTranslation implements AutoCloseable {

        private ConnectionInfo connect;



        public TemporaryDisableTranslation(ConnectionInfo connect) throws RemoteException {
            this.connect = connect;
            setTranslationSessionOptValue(connect, false);
        }

        public TemporaryDisableTranslation(Workspace workspace) throws RemoteException {
            this(workspace.getConnectionInfo());
        }

        @Override
        public void close() throws RemoteException {
            setTranslationSessionOptValue(connect, true);
        }
    }
}
