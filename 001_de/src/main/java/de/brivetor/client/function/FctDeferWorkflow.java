/*
 * Opens the dialog for deferring workflows, with its title, description, hint and a 32-pixel icon
 * taken from the Workflow resource bundle and the image cache. isEnabled limits the command to
 * selections made only of workflows in the appointment view.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.deferdialog.DeferWorkflowDialog;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Description: Functioncontrol command to defer a workflow 
 */

public class FctDeferWorkflow extends AbstractFunction {

    private static Log log = LogFactory.getLog(FctDeferWorkflow.class);
    private final ResourceBundle workflowText = ResourceBundle
            .getBundle("de.brivetor.client.translate.Workflow");

    public FctDeferWorkflow(Workspace workspace) {
        super(workspace);
    }

    public void execute() {
        log.debug("called");
        showDeferWorkflowDialog();
    }

    private void showDeferWorkflowDialog() {
        log.debug("called");
        String dlgTitle = workflowText.getString("DeferWorkflowDlgTitle");
        String dlgDescr = workflowText.getString("DeferWorkflowDlgDescr");
        String dialogHint = workflowText.getString("DeferWorkflowDlgHint");
        // This icon is passed to DeferWorkflowDialog together with the three localized texts.
        ImageIcon deferFlowIcon = ImageCache.getImageIcon("fctIconDeferWorkflow", 32);

        DeferWorkflowDialog defFlowDialog = new DeferWorkflowDialog(workspace, dlgTitle, dlgDescr,
                dialogHint, deferFlowIcon);
        defFlowDialog.setVisible(true);
    }

    /**
     * DMS desktop users never get this command.
     */
    public boolean isEnabled(SelectionInfo selection) {
    	if (workspace.getConnectionInfo().isDmsDesktopUser()) {
    		return false;
    	} else {
            // Every selected item must be a workflow, no workflow may be over its time limit, and
            // the selection must come from the appointment view. For example, two workflows plus
            // one document give 2 != 3, so the command is disabled.
            return selection.isWorkflow() &&
                selection.getNumWorkflowsSelected() == selection.getSelectedItemCount() &&
                selection.getNumOverTimeLimitWorkflows() == 0 &&
                selection.isAppointmentView();    		
    	}
    }

}
