package de.brivetor.client.workflow.actions;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.WorkflowListPanel;
import de.brivetor.client.workflow.guiutils.RenameFlowTemplateDialog;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Renames the template selected in the template list and pushes the new name into the diagram, the
 * open flow and its display item.
 */
public class ChangeWorkflowTemplateAction extends AbstractAction {

	private static final long serialVersionUID = -4279574552000901101L;

	// local logger
	private static Log log = LogFactory.getLog(ChangeWorkflowTemplateAction.class);

	private final ResourceBundle workflowText = ResourceBundle
			.getBundle("de.brivetor.client.translate.Workflow");

	private Workspace workspace;
	private FlowDesignDialog flowDesignDlg;

	public ChangeWorkflowTemplateAction(Workspace workspace, FlowDesignDialog flowDesignDlg) {
		this.workspace = workspace;
		this.flowDesignDlg = flowDesignDlg;
		putValue(Action.NAME, workflowText.getString("ChangeTemplateName"));
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconRename", 24));
	}

	/**
	 * Enablement follows the dialog's edit mode on every query instead of a stored flag, so it
	 * needs no explicit update when the mode changes.
	 */
	@Override
	public boolean isEnabled() {
		return flowDesignDlg.isEditModeActive();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("Start the rename of the selected workflow template");
		renameFlowTemplate();
	}

	public void renameFlowTemplate() {
		log.debug("called");

		// Begin script event
		boolean skip = workspace.getScripting().callEventScript(
				DialogScriptEvent.eloFlowDialogRenameTemplateStart, false);
		// A start script returning true cancels the rename, and the end script is then not called
		// either.
		if (skip)
			return;

		// Check the status of the status bar and return if it is in red
		Color bgColor = flowDesignDlg.getStatusPanel().getBackground();
		// This is a reference comparison, so it only matches when the status panel was given
		// exactly the ELOColors.STATUS_RED instance.
		if (bgColor == ELOColors.STATUS_RED)
			return;

		WorkflowListPanel flowListPanel = flowDesignDlg.getFlowListPanel();
		WorkflowIO flowIO = flowDesignDlg.getFlowPanel().getFlow();

		// Show the input dialog and rename the selected template from the
		// templates list
		showInputDialogAndRenameTemplate(flowListPanel, flowIO);

		// End script event
		workspace.getScripting().callEventScript(
				DialogScriptEvent.eloFlowDialogRenameTemplateEnd, false);
	}

	private void showInputDialogAndRenameTemplate(WorkflowListPanel flowListPanel, WorkflowIO flowIO) {
		log.debug("called");

		// Any failure, including a missing selection that makes selDiagram null, ends up in the
		// error dialog rather than propagating.
		try {
			// Get the selected template diagram and its old
			// name
			WFDiagram selDiagram = flowListPanel.getFlowTemplateList()
					.getSelectedValue();
			String oldTemplName = selDiagram.getName();

			// Show Dialog for the rename the selected template
			// and receive with the method wasClosedByOK() the
			// information if the rename is made
			String dlgTitle = "flow_change_name_hdr"; //$NON-NLS-1$
			String dlgText = "flow_change_name_msg"; //$NON-NLS-1$
			RenameFlowTemplateDialog renFlowTemplDlg = new RenameFlowTemplateDialog(workspace,
					dlgTitle, dlgText, oldTemplName, flowListPanel, flowIO);
			// The dialog is expected to block here until closed, because wasClosedByOK and
			// getUserInput are read right afterwards.
			renFlowTemplDlg.setVisible(true);

			// The dialog was aborted, no action is made
			if (!renFlowTemplDlg.wasClosedByOK()) {
				log.debug("The rename of the workflow template was aborted by user");
				return;
			}

			// Apply the name entered by the user to the selected template
			String newTemplName = renFlowTemplDlg.getUserInput();
			// The name is written to four places, the list entry, the last selected flow, the flow
			// IO and the change trigger, so that list, editor and save state agree.
			selDiagram.setName(newTemplName);
			flowListPanel.getLastSelectedFlow().setName(newTemplName);
			flowIO.setFlowName(newTemplName);
			flowDesignDlg.getFlowPanel().triggerChange();

			// repaint the flow template list
			flowListPanel.getFlowTemplateList().repaint();

			// repaint the new workflow template name on the display item
			flowDesignDlg.getFlowPanel().getFlowViewPanel()
					.getFlowDisplayItem(flowIO.getNode(0)).repaint();

		} catch (Exception exc) {
			showRenameTemplErrorDialog(exc);
		}
	}

	private void showRenameTemplErrorDialog(Exception exc) {
		log
				.warn("Could not rename the selected workflow template: ",
						exc);

		String dialogTitle = "RenameWorkflowTemplateNameErrorTitle"; //$NON-NLS-1$
		String dialogText = "RenameWorkflowTemplateNameErrorText"; //$NON-NLS-1$
		MessageDialog.showException(workspace, exc, dialogTitle, dialogText);
	}
}
