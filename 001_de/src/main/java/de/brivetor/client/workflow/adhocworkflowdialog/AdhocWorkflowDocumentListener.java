/*
 * Validates the ad hoc workflow dialog's input whenever a watched text document changes, and turns
 * the result into the dialog status and the enabled state of button three. Every document event,
 * whether insert, remove or attribute change, runs one full check of name, selected users, job
 * instruction, success and abort messages and end script against length limits taken from the
 * server constants. Fields that fail get the unfinished background colour, and the message of the
 * last failing check becomes the status text.
 */
package de.brivetor.client.workflow.adhocworkflowdialog;

import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.IXServicePortC;
import de.brivetor.plaf.ELOColors;

import java.util.ResourceBundle;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdhocWorkflowDocumentListener implements DocumentListener {

    private static final Log log = LogFactory
            .getLog(AdhocWorkflowDocumentListener.class);

    private final ResourceBundle indexDlgText = ResourceBundle
            .getBundle("de.brivetor.client.translate.IndexDialog");
    private final ResourceBundle workflowText = ResourceBundle
            .getBundle("de.brivetor.client.translate.Workflow");
    private final ResourceBundle inputDlgText = ResourceBundle
            .getBundle("de.brivetor.client.translate.InputDlgText");

    /**
     * Both references are only read after construction; the dialog supplies the panel and receives
     * the status.
     */
    private Workspace workspace;
    private AdhocWorkflowDialog adhocWorkflowDlg;

    /**
     * Creates a new AdhocWorkflowDocumentListener.
     * 
     * @param workspace
     */
    public AdhocWorkflowDocumentListener(Workspace workspace,
            AdhocWorkflowDialog adhocWorkflowDlg) {
        this.workspace = workspace;
        this.adhocWorkflowDlg = adhocWorkflowDlg;
    }

    @Override
    public void changedUpdate(DocumentEvent event) {
        log.debug("called");
        
        checkUserInput();
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        // Insert and remove are forwarded, so every kind of edit triggers the same full check.
        changedUpdate(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    /**
     * Returns null when the text is non-empty and at most maxLength long, otherwise a message, and
     * sets the background as a side effect; e.g. with maxLength 10, "abc" gives null with normal
     * colour, "" gives min_length_error with 1 inserted, and 11 characters give ToLong with 10.
     */
    private String validateText(JTextField field, int maxLength) {
        String state = null;

        String text = field.getText();
        int currNameLength = text.length();
        if (StringUtils.isEmpty(text)) {
            state = StringUtils.insertParameter(
                    inputDlgText.getString("min_length_error"), String
                            .valueOf(1));
            field.setBackground(ELOColors.unfinishedBackground);
        } else if (currNameLength > maxLength) {
            state = StringUtils.insertParameter(
                    indexDlgText.getString("ToLong"), maxLength);
            field.setBackground(ELOColors.unfinishedBackground);
        } else {
            field.setBackground(ELOColors.normalBackground);
        }

        return state;
    }

    /**
     * Validates the user input and updates the dialog status and the enabled
     * state of the OK button.
     */
    public void checkUserInput() {
        log.debug("called");

        IXServicePortC ixConst = workspace.getConnectionInfo().getConst();
        AdhocWorkflowPanel adhocWorkflowPanel = adhocWorkflowDlg
                .getWorkflowPanel();

        // An empty string means valid; each failing check below overwrites it, so only the last
        // failure is shown, e.g. an empty name and no selected users show NoUsers.
        String dlgState = "";

        // workflow name
        int nodeLnName = ixConst.getWORKFLOW_NODE().getLnName();
        // The name limit comes from the WORKFLOW constants, while the job instruction and messages
        // use the WORKFLOW_NODE name length.
        String res = validateText(adhocWorkflowPanel.getTypePanel()
                .getNameTextField(), ixConst.getWORKFLOW().getLnName());
        if (res != null) {
            dlgState = res;
        }

        // selected users
        int selCount = adhocWorkflowPanel.getUserSelectionPanel()
                .getSelectedItems().size();
        // This check changes no field colour, since the user selection is a list and not a text
        // field.
        if (selCount < 1) {
            dlgState = workflowText.getString("NoUsers");
        }

        // job instruction
        res = validateText(adhocWorkflowPanel.getUserSelectionPanel()
                .getEditor().getJobInstructTextField(), nodeLnName);
        if (res != null) {
            dlgState = res;
        }

        // success message
        JTextField successMessageField = adhocWorkflowPanel.getOptionsPanel()
                .getSuccessTextField();
        res = validateText(successMessageField, nodeLnName);
        if (res != null) {
            dlgState = res;
        }

        // abort message
        JTextField abortMessageField = adhocWorkflowPanel.getOptionsPanel()
                .getAbortTextField();
        res = validateText(abortMessageField, nodeLnName);
        if (res != null) {
            dlgState = res;
        }

        // script
        int nodeScriptLn = ixConst.getWORKFLOW_NODE().getLnOnExit();
        JTextField endScriptField = adhocWorkflowPanel.getOptionsPanel()
                .getEndScriptTextField();

        // Unlike the other fields an empty end script is allowed; only the upper limit from the
        // node's exit-script length is checked.
        int endScriptLenght = endScriptField.getText().length();
        if (endScriptLenght > nodeScriptLn) {
            dlgState = StringUtils.insertParameter(workflowText.getString(
                    "EndScriptTooLong"), nodeScriptLn);
            endScriptField.setBackground(ELOColors.unfinishedBackground);
        } else
            endScriptField.setBackground(ELOColors.normalBackground);

        // set message and status
        if (dlgState.equals("")) {
            // Only when every check passed is button three enabled; any failure disables it with a
            // red status.
            adhocWorkflowDlg.setStatusAndOk("", StatusInterface.Status.NORMAL);
            adhocWorkflowDlg.getButtonThree().setEnabled(true);
        } else {
            adhocWorkflowDlg.setStatusAndOk(dlgState, StatusInterface.Status.RED);
            adhocWorkflowDlg.getButtonThree().setEnabled(false);
        }
    }
}
