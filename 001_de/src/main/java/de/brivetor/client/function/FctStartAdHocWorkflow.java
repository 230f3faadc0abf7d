package de.brivetor.client.function;

import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.exception.NotFoundException;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.adhocworkflowdialog.AdhocTemplateConfig;
import de.brivetor.client.workflow.adhocworkflowdialog.AdhocWorkflowDialog;
import de.brivetor.client.workflow.adhocworkflowdialog.AdhocWorkflowOptionsPanel;
import de.brivetor.client.workflow.adhocworkflowdialog.AdhocWorkflowPanel;
import de.brivetor.client.workflow.adhocworkflowdialog.AdhocWorkflowUserName;
import de.brivetor.client.workflow.timeextensiondialog.NewTimeLimitReader;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.StartAdHocWorkflowInfo;
import de.brivetor.ix.client.UserNodeInfo;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFDiagramC;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFTimeLimit;
import de.brivetor.ix.client.WFTypeC;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Start of adhoc workflow.
 * 
 */
public class FctStartAdHocWorkflow extends AbstractFunction implements SidebarFunctionInterface {

    private static Log log = LogFactory.getLog(FctStartAdHocWorkflow.class);
    /**
     * ResourceBundle that returns the texts in different languages by searching with a key.
     */
    private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
    /**
     * The last used configuration of the adhoc flow dialog.
     */
    private AdhocTemplateConfig lastTemplConfig;

    /**
     * Creates a new instance.
     * 
     * @param workspace The Elo workspace of Elo Desk.
     */
    public FctStartAdHocWorkflow(Workspace workspace) {
        super(workspace);
    }

    @Override
    public void execute() throws Exception {
        log.debug("called");
        execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
    }

    /**
     * This method is called when the function is selected, and should perform
     * the function. 
     * 
     * @param selectionInfo The last lastSelectionInfo from the Workspace or null if there was none
     * @param selectionData The selectionData object from the calling workspace or null if there was none
     * @param viewController The viewController object from the calling workspace or null if there was none
     * @throws Exception If the function produced an exception
     */
    @Override
    public void execute(SelectionInfo selectionInfo, SelectionData selectionData,
        ViewController viewController) throws Exception {
        log.debug("called");

        int[] ids = selectionData.getSelectedIds();
        // An empty selection is an error, not a no-op; a null selectionData fails here with a
        // NullPointerException despite the javadoc.
        if (ids.length < 1) {
            throw new Exception("nothing selected");
        }

        // Only the first selected id gets a workflow; a NotFoundException for it is swallowed so
        // the call ends silently.
        try {
            // do only for first selected object
            int objId = ids[0];
            startAdhocWorkflow(objId);
        } catch (NotFoundException ex) {
            // the selected object could not be found, nothing to start
        }
    }

    /**
     * Starts an adhoc workflow on the currently selected document or folder.
     * 
     * @param objId The id of the object the workflow is started on.
     * @throws Exception If the function produced an exception
     */
    private void startAdhocWorkflow(int objId) throws Exception {
        log.debug("objId=" + objId);

        //call adhoc dialog
        String objIdString = Integer.toString(objId);
        AdhocWorkflowDialog adhocDlg = new AdhocWorkflowDialog(workspace, objIdString);
        adhocDlg.setVisible(true);
        // Nothing is sent to the server unless the dialog was confirmed with OK; cancelling leaves
        // no trace.
        if (adhocDlg.wasClosedByOK()) {
            AdhocWorkflowPanel adhocFlowPanel = adhocDlg.getWorkflowPanel();
            String flowName = adhocFlowPanel.getTypePanel().getNameTextField().getText();
            AdhocWorkflowOptionsPanel optsPanel = adhocFlowPanel.getOptionsPanel();
            String cancelUserId = optsPanel.getReceiverTextField().getText();
            List<AdhocWorkflowUserName> selUserNames = adhocFlowPanel.getUserSelectionPanel().getSelectedItems();
            // The serial/parallel choice decides whether duplicate users are dropped in
            // createUserNodeInfo.
            boolean isParallelFlow = !adhocFlowPanel.getTypePanel().isSerialFlow();
            UserNodeInfo[] userNodeInfos = createUserNodeInfo(selUserNames, isParallelFlow);
            StartAdHocWorkflowInfo startFlowInfo = createStartFlowInfo(adhocFlowPanel);
            log.debug("Create adhoc workflow for objId=" + objId + " and cancelUserId=" + cancelUserId);

            //call web service interface
            int flowId = workspace.getConnectionInfo().getIx().startAdHocWorkFlow2(flowName, objIdString, userNodeInfos, startFlowInfo);
            // A failure while setting the priority is only logged, so the started workflow stays
            // in place with its default priority.
            updatePrio(flowId, adhocFlowPanel.getTypePanel().getPrio());
            
            //show feedback
            workspace.getWorkspaceGlassPane().setFeedbackMessage("FeedbackWorkflowStarted");
            workspace.getView().updateWorkflows();
            
        }
    }
    
    /**
     * Priorities of zero or less leave the flow untouched. The whole diagram is checked out
     * without a lock, patched and checked in again.
     */
    private void updatePrio(int flowId, int prio) {
        
        if (prio > 0) {
            
            try {
                
                WFDiagram wf = workspace.getConnectionInfo().getIx().checkoutWorkFlow(Integer.toString(flowId), WFTypeC.ACTIVE, WFDiagramC.mbAll, LockC.NO);
                
                wf.setPrio(prio);
                WFNode[] nodes = wf.getNodes();
                for (WFNode node: nodes) {
                    // Only nodes whose type is 2 receive the priority; all other nodes keep their
                    // own value.
                    if (node.getType() == 2)
                        node.setPrio(prio);
                }
                
                workspace.getConnectionInfo().getIx().checkinWorkFlow(wf, WFDiagramC.mbAll, LockC.NO);
                
            } catch (Exception ex) {
                // Any failure is logged at info level without the exception and never reaches the
                // caller.
                log.info("Cannot adjust workflow priority.");
            }
        }        
        
    }

    /**
     * Creates the UserNodeInfo array.
     * 
     * @return Array of UserNodeInfo objects for the selected user name entries.
     */
    private UserNodeInfo[] createUserNodeInfo(List<AdhocWorkflowUserName> selUserNames, boolean isParallelFlow) {
        log.debug("called");
        ArrayList<UserNodeInfo> userNodeInfos = new ArrayList<UserNodeInfo>();
        
        Set<Integer> activeUsers = new HashSet<Integer>();
        
        for (int i = 0; i < selUserNames.size(); ++i) {

            AdhocWorkflowUserName userName = selUserNames.get(i);

            // In a parallel flow each user id gets only one node; later duplicates are skipped, so
            // users A, B, A yield two nodes. A serial flow keeps every entry in order, duplicates
            // included.
            if (isParallelFlow) {
                if (activeUsers.contains(userName.getId()))
                    continue;
                else
                    activeUsers.add(userName.getId());
            }
            

            UserNodeInfo userNodeInfo = new UserNodeInfo();

            userNodeInfo.setUserId(Integer.toString(userName.getId()));
            userNodeInfo.setNodeName(userName.getJobInstruction());
            WFTimeLimit timeLimit = createTimeLimit(userName);
            // Flag value 128 is set only when weekends are to be skipped; otherwise the flags are
            // left at their default.
            if (userName.isSkipWeekend()) {
                userNodeInfo.setFlags(128);
            }
            // The escalation is attached only when createTimeLimit built one, which needs both a
            // nonzero duration and an escalation user.
            if (timeLimit != null) {
                userNodeInfo.setTimeLimitEscalations(new WFTimeLimit[] { timeLimit });
            }
            // The node time limit is set from the duration even when no escalation exists.
            userNodeInfo.setTimeLimit(NewTimeLimitReader.getNewTimeLimit(
                    userName.getDurationDays(),
                    userName.getDurationHours(),
                    userName.getDurationMinutes()));

            userNodeInfos.add(userNodeInfo);
        }

        return userNodeInfos.toArray(new UserNodeInfo[userNodeInfos.size()]);
    }

    /**
     * Creates the WFTimeLimit object.
     * 
     * @param userName The selected user entry.
     * @return WFTimeLimit object if needed for the time limit, null otherwise.
     */
    private WFTimeLimit createTimeLimit(AdhocWorkflowUserName userName) {

        // create time limit with the escalation user
        if (hasTimeLimit(userName)) {
            WFTimeLimit timeLimit = new WFTimeLimit();
            // Always true here, because hasTimeLimit already demands an escalation user.
            if (userName.getEscalationUser() != null) {
                timeLimit.setUserId(userName.getEscalationUser().getId());
            }
            timeLimit.setTimeLimit(NewTimeLimitReader.getNewTimeLimit(
                    userName.getDurationDays(),
                    userName.getDurationHours(),
                    userName.getDurationMinutes()
            ));
            return timeLimit;
        }
        return null;
    }

    /**
     * Returns whether the user entry uses a time limit.
     * 
     * @param userName User entry to check for time limit.
     * @return true, if there is a time limit, false otherwise
     */
    private boolean hasTimeLimit(AdhocWorkflowUserName userName) {
        // A limit needs at least one nonzero duration part and an escalation user; 0 days, 0
        // hours, 5 minutes with a user counts, the same duration without a user does not.
        return ((userName.getDurationDays() != 0
                || userName.getDurationHours() != 0
                || userName.getDurationMinutes() != 0)
                && userName.getEscalationUser() != null);
    }

    /**
     * Creates StartAdHocWorkflowInfo object.
     * 
     * @param adhocFlowPanel AdhocWorkflowPanel which offers form elements to fill.
     * @return StartAdHocWorkflowInfo for start method.
     */
    private StartAdHocWorkflowInfo createStartFlowInfo(AdhocWorkflowPanel adhocFlowPanel) {
        log.debug("called");
        StartAdHocWorkflowInfo startFlowInfo = new StartAdHocWorkflowInfo();
        AdhocWorkflowOptionsPanel optsPanel = adhocFlowPanel.getOptionsPanel();

        startFlowInfo.setSerialFlow(adhocFlowPanel.getTypePanel().isSerialFlow());
        startFlowInfo.setForValidation(adhocFlowPanel.getTypePanel().isApprovalFlow());

        String cancelUserId = optsPanel.getReceiverTextField().getText();
        log.debug("cancelUserId=" + cancelUserId);
        // The receiver field serves as both the cancel and the finished user, and the success text
        // as both success and finished message.
        startFlowInfo.setCancelUserId(cancelUserId);
        startFlowInfo.setFinishedUserId(cancelUserId);
        String successMessage = optsPanel.getSuccessTextField().getText();
        log.debug("successMessage=" + successMessage);
        startFlowInfo.setSuccessMessage(successMessage);
        startFlowInfo.setFinishedMessage(successMessage);
        // Cancel message and deactivate option are only sent when their controls are visible, so
        // hidden controls leave the server defaults.
        if (optsPanel.getAbortTextField().isVisible()) {
            String abortMessage = optsPanel.getAbortTextField().getText();
            log.debug("abortMessage=" + abortMessage);
            startFlowInfo.setCancelMessage(abortMessage);
        }

        if (optsPanel.getRemoveFlowCheckBox().isVisible()) {
            boolean removeFlow = optsPanel.getRemoveFlowCheckBox().isSelected();
            log.debug("removeFlow=" + removeFlow);
            startFlowInfo.setDeactivateNodes(removeFlow);
        }
        
        String finishedScript = optsPanel.getEndScriptTextField().getText();
        log.debug("finishedScript=" + finishedScript);
        startFlowInfo.setFinishedScript(finishedScript);
        
        startFlowInfo.setTimeLimit(new WFTimeLimit());
        // The flow-level time limit is always created with user id -2.
        startFlowInfo.getTimeLimit().setUserId(-2);
        startFlowInfo.setAcceptMessage(workflowText.getString("AdhocActionApprove"));
        startFlowInfo.setBreakWorkflowMessage(workflowText.getString("AdhocActionCancel"));
        startFlowInfo.setWorkflowRepeatMessage(workflowText.getString("AdhocActionRepeat"));
        startFlowInfo.setNoticeMessage(workflowText.getString("AdhocActionNotice"));
        startFlowInfo.setActionRejectMessage(workflowText.getString("AdhocActionReject"));

        return startFlowInfo;
    }

    /**
     * Returns the template configuration of the last adhoc flow creation.
     * 
     * @return the last template configuration
     */
    public AdhocTemplateConfig getAdhocTemplConfig() {
        return lastTemplConfig;
    }

    /**
     * Sets the last used adhoc flow template configuration.
     * 
     * @param adhocTemplConfig The template config of the last user interaction with the adhoc flow dialog.
     */
    public void setLastAdhocTemplateConfig(AdhocTemplateConfig adhocTemplConfig) {
        lastTemplConfig = adhocTemplConfig;
    }

    /**
     * Returns whether the function is useable.
     * 
     * @return true if the options are selectable.
     */
    @Override
    public boolean isEnabled(SelectionInfo selection) {
        // DMS desktop users never get this function, whatever is selected.
        if (workspace.getConnectionInfo().isDmsDesktopUser()) {
           return false;
        }

        // root selection is ignored as well as trays
        if (selection.isRootSelection() || selection.isInTrayView()) return false;

        // we need a single selected object for single doc or structure workflow
        if ((selection.isSingleDocument() || selection.isSingleStructure())
                && selection.getNumDeletedElements() == 0
                && selection.getNumDocumentWithoutReadAccess() == 0
                && workspace.getConnectionInfo().hasStartWorkflowRight()) return true;

        return false;
    }
}
