/*
 * Shows a large dialog for configuring an ad hoc workflow on one archive element and records the
 * chosen settings when it is confirmed. The constructor reads the element's edit info from the
 * workspace list cache, presets the workflow name and the receiver, and starts with a yellow "no
 * users" status that the panel's validation later replaces. F3 restores the last configuration
 * held by function 37, and OK writes the expander state, flow type, template configuration and
 * last used users back into the options and that same function before hiding the dialog. The
 * nested RemoteControl reads, sets and clicks the panel's widgets from outside.
 */
package de.brivetor.client.workflow.adhocworkflowdialog;

import de.brivetor.client.function.FctStartAdHocWorkflow;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.exception.NotFoundException;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * It's a dialog for adhoc workflow configuration.
 */
public class AdhocWorkflowDialog extends ELODialog implements KeyListener {
    private static final long serialVersionUID = -4388430767288028439L;
    
    private static final Log log = LogFactory.getLog(AdhocWorkflowDialog.class);
    
    /**
     * Created in the constructor and used by every handler and by RemoteControl, so it must not be
     * replaced after construction.
     */
    protected AdhocWorkflowPanel workflowPanel;

    private final ResourceBundle workflowText = ResourceBundle
            .getBundle("de.brivetor.client.translate.Workflow");
    
    /**
     * Creates a new instance of AdhocWorkflowDialog
     */
    public AdhocWorkflowDialog(Workspace workspace, String objId) throws Exception {
        super(workspace, ELODialog.DialogSize.LARGE);
        setTitle(workflowText.getString("AdhocDialogTitle"));

        // The panel is built before the element is read and receives this dialog, so construction
        // can still fail after it exists.
        workflowPanel = new AdhocWorkflowPanel(workspace, this);

        // A null edit info raises NotFoundException and a missing sord raises a plain Exception;
        // either way the constructor throws and the caller gets no dialog.
        EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false);
        if (editInfo == null) {
            throw new NotFoundException("Could not read the selected archive element",
                    null);
        }

        Sord sord = editInfo.getSord();
        if (sord == null) {
            throw new Exception(
                    "Could not read the sord from the selected archive element");
        }
        
        // Preset the workflow name with the name of the selected archive element.
        workflowPanel.setWorkflowName(sord.getName());

        setScrollingPanel(workflowPanel);

        workflowPanel.getTypePanel().updateComponentsForType();
        
        // Preset the receiver.
        workflowPanel.setReceiverUserId(workspace.getConnectionInfo()
                .getActiveUserName());

        // No users are selected yet, so the dialog opens with the yellow NoUsers status; the
        // document listener later sets it to normal or red.
        setStatusAndOk(workflowText.getString("NoUsers"),
                StatusInterface.Status.YELLOW);
    }

    /**
     * F3 presets the last used adhoc configuration; other keys are passed to
     * the super class.
     */
    @Override
    public void keyPressed(KeyEvent ke) {
        log.debug("called");
        int keyCode = ke.getKeyCode();

        if (keyCode == KeyEvent.VK_F3) {
            workspace.getUserTracking().addTrackpoint(
                    UserTracking.UserTrackEvent.UseLastAdhocConfig, UserTracking.FctCaller.ShortcutKey);

            // Function id 37 is used here to read and in actionPerformed to store the
            // configuration, so both places must name the same function.
            FctStartAdHocWorkflow fctStartAdhocFlow = (FctStartAdHocWorkflow)workspace.getFunctionManager().getFunction(37);
            AdhocTemplateConfig lastAdhocTemplConfig = fctStartAdhocFlow
                    .getAdhocTemplConfig();
            // Nothing is stored until OK has been pressed once; F3 then does nothing, and the key
            // is not passed on to the super class either.
            if (lastAdhocTemplConfig == null) {
                log.debug("No last adhoc template config exists, execution will be aborted");
                return;
            }
            
            // Preset last used adhoc config.
            workflowPanel.setTemplateConfiguration(lastAdhocTemplConfig);
        } else
            super.keyPressed(ke);
    }

    @Override
	public String getHelpIDString() {
        return "AdHocWorkflowDialog";
    }

    @Override
	public void actionPerformed(ActionEvent actionEvent) {
        // The super class handles the event first; the switch below then acts on the button that
        // checkButton identifies.
        super.actionPerformed(actionEvent);

        switch (checkButton(actionEvent.getSource())) {
        case ABORT:
            setVisible(false);
            break;

        case OK:
            // Store the last defined options.
            boolean minimFlowOptions = !workflowPanel.getOptionsPanel()
                    .getExpanderButton().isSelected();
            // The stored flag is the inverse of the expander's selection, e.g. an open expander
            // (selected true) stores false, and the options panel then opens the expander again on
            // the next dialog.
            workspace.getConnectionInfo().getOptions().setBoolean("EloJ.B.MinimizedAdhocFlowOptions", minimFlowOptions);
            
            int selFlowType = workflowPanel.getTypePanel().getFlowType();
            // The options panel reads this value when it is built and picks the approval default
            // success message for types 0 and 1.
            workspace.getConnectionInfo().getOptions().setInteger("EloJ.I.AdhocWorkflowType", selFlowType);
            
            // The same object is later handed back by getAdhocTemplConfig when F3 is pressed.
            AdhocTemplateConfig currAdhocTemplConfig = workflowPanel.getTemplateConfiguration();
            ((FctStartAdHocWorkflow) workspace.getFunctionManager().getFunction(
                    37)).setLastAdhocTemplateConfig(
                    currAdhocTemplConfig);
            
            // Store last used user/ group/ roles in options.
            workflowPanel.getUserSelectionPanel().storeLastUsed("EloJ.S.LastUsedUsersAndGroups"); 
            setVisible(false);
            break;
        default:
            // Any button other than ABORT or OK leaves the dialog visible.
            log.warn("unexpected button pressed");
            break;
        }
    }
    
    /**
     * @return the workflowPanel
     */
    public AdhocWorkflowPanel getWorkflowPanel() {
        return workflowPanel;
    }

    @Override
    public RemoteControl getRemoteControl() {
        // A new instance is created on each call; as an inner class it always works on this
        // dialog's current workflowPanel.
        return new RemoteControl();
    }    

    /**
     * Each method reaches a widget through the panel's getters, so it acts on the same component a
     * user would touch.
     */
    public class RemoteControl extends ELODialog.RemoteControl {

        public RemoteControl() {
            super();
        }
        
        public String getFlowName() {
            // Reads the name field directly, while setFlowName goes through setWorkflowName rather
            // than writing the field.
            return workflowPanel.getTypePanel().getNameTextField().getText();
        }
        
        public void setFlowName(String flowName) {
            workflowPanel.setWorkflowName(flowName);
        }
        
        public void clickApprovalSerialButton() {
            // doClick fires the button's listeners just as a real click would, including any
            // status changes they cause.
            workflowPanel.getTypePanel().getApprovalSerialButton().doClick();
        }
        
        public void clickApprovalParallelButton() {
            workflowPanel.getTypePanel().getApprovalParallelButton().doClick();
        }
        
        public void clickInformationSerialButton() {
            workflowPanel.getTypePanel().getInformationSerialButton().doClick();
        }
        
        public void clickInformationParallelButton() {
            workflowPanel.getTypePanel().getInformationParallelButton().doClick();
        }
        
        public String getReceiver() {
            return workflowPanel.getOptionsPanel().getReceiverTextField().getText();
        }
        
        public void setReceiver(String receiver) {
            // Writes the field directly, which works although the field is not editable by the
            // user.
            workflowPanel.getOptionsPanel().getReceiverTextField().setText(receiver);
        }
        
        public void clickSelectUserButton() {
            workflowPanel.getOptionsPanel().getUserSelButton().doClick();
        }
        
        public String getSuccessMessage() {
            return workflowPanel.getOptionsPanel().getSuccessTextField().getText();
        }
        
        public void setSuccessMessage(String successMessage) {
            workflowPanel.getOptionsPanel().getSuccessTextField()
                    .setText(successMessage);
        }
        
        public String getAbortMessage() {
            return workflowPanel.getOptionsPanel().getAbortTextField().getText();
        }
        
        public void setAbortMessage(String abortMessage) {
            workflowPanel.getOptionsPanel().getAbortTextField().setText(abortMessage);
        }
        
        public boolean isRemoveWorkflowSelected() {
            return workflowPanel.getOptionsPanel().getRemoveFlowCheckBox().isSelected();
        }
        
        public void setRemoveWorkflowSelected(boolean selected) {
            // Only changes the checkbox state; its panel stays hidden in the dialog.
            workflowPanel.getOptionsPanel().getRemoveFlowCheckBox().setSelected(selected);
        }
        
        public String getEndScript() {
            return workflowPanel.getOptionsPanel().getEndScriptTextField().getText();
        }
        
        public void setEndScript(String endScript) {
            workflowPanel.getOptionsPanel().getEndScriptTextField().setText(endScript);
        }

        public void clickSelectEndScriptButton() {
            workflowPanel.getOptionsPanel().getSelectEndScriptButton().doClick();
        }
        
    }
}
