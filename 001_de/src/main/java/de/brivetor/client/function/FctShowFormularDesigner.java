/*
 * Keeps at most one form designer dialog per function instance and opens it on demand. The first
 * show call creates and displays the dialog with the requested modality. Later calls only bring
 * the held dialog to the front until clearFormDesignerDialog drops the reference, after which the
 * next show call builds a new one. Other callers can test its visibility, fetch it, or hide it.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.formulardesignerdialog.FormularDesignerDialog;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * When executed, a designer for designing search masks or data mask in
 * workflow is called.
 * 
 * 
 */
public class FctShowFormularDesigner extends AbstractFunction {
    private final static Log log = LogFactory.getLog(FctShowFormularDesigner.class);
    
    /**
     * Null before the first show call and again after clearFormDesignerDialog;
     * closeFormularDesignerDialog itself does not reset it.
     */
    private FormularDesignerDialog formDesignerDialog;

    public FctShowFormularDesigner(Workspace workspace) {
        super(workspace);
    }

    @Override
    public void execute() {
        log.debug("called");
        showFormularDesignerDialog(false);
    }

    public void showFormularDesignerDialog(boolean modal) {
        log.debug("modal="+modal);
        // Modality is fixed when the dialog is created, so the modal argument matters only on this
        // branch; execute always asks for a non-modal dialog.
        if (formDesignerDialog == null) {
        	formDesignerDialog = new FormularDesignerDialog(workspace, modal);
        	formDesignerDialog.setVisible(true);
        } else {
        	// A dialog that already exists is only raised here; setVisible is not called again on
        	// this branch.
        	formDesignerDialog.toFront();
        }
    }
    
    public boolean isFormDesignerVisible() {
        // False both when no dialog is held and when a held dialog is hidden.
        return formDesignerDialog != null && formDesignerDialog.isVisible();
    }
    
    public FormularDesignerDialog getFormularDesignerDlg() {
        return formDesignerDialog;
    }
    
    public void clearFormDesignerDialog() {
        log.debug("called");
        if (formDesignerDialog != null) {
        	formDesignerDialog = null;
        }
    }
    
    /**
     * Hides the dialog; its hide() then clears the reference, so the next show call builds a new
     * one.
     */
    public void closeFormularDesignerDialog() {
    	log.debug("called");
        // Does nothing when no dialog is held or the held one is already hidden.
        if (formDesignerDialog != null && formDesignerDialog.isVisible()) {
            formDesignerDialog.setVisible(false);
        }
    }
    
    @Override
    public boolean isEnabled(SelectionInfo selection) {
    	// Enabled only when the connection reports the right to edit workflows.
    	return workspace.getConnectionInfo().hasEditWorkflowRight();
    }
}
