/*
 * A Swing action that imports a workflow template through EwfHelper and, when a template comes
 * back, shows it in the template list. A true result from the start script event cancels
 * everything. Otherwise, after a non-null import, the list is reloaded, the new template's version
 * count is updated, and the template is selected and scrolled into view. An end script event
 * closes the sequence. isEnabled allows the action only in template editing mode.
 */
package de.brivetor.client.workflow.actions;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.WorkflowListPanel;
import de.brivetor.client.workflow.helper.EwfHelper;
import de.brivetor.ix.client.WFDiagram;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * An action for importing a workflow template file from the file system.
 */
public class ImportWorflowTemplateAction extends AbstractAction {

  private static final long serialVersionUID = 5237716422550916084L;

	private static Log log = LogFactory.getLog(ImportWorflowTemplateAction.class);

	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

	private Workspace workspace;
	private FlowDesignDialog flowDesignDlg;

	/**
	 * CTOR
	 */
	public ImportWorflowTemplateAction(Workspace workspace, FlowDesignDialog flowDesignDlg) {
		this.workspace = workspace;
		this.flowDesignDlg = flowDesignDlg;

    putValue(Action.NAME, workflowText.getString("ImportWorkflowTemplate"));
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconLoadTemplate", 24));
		putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("iconLoadTemplate", 16));
	}

	/**
	 * Handles the event when the user selects the menu option for the
	 * current action or the button in the the toolbar.
	 */
	@Override
  public void actionPerformed(ActionEvent e) {

		log.debug("called");

		boolean skip = workspace.
       getScripting().
       callEventScript(DialogScriptEvent.eloFlowDialogLoadStart, false);

		if (skip) {
			return;
		}

    // A null result skips all list updates, but the end event below still fires.
    WFDiagram newFlowTempl = EwfHelper.importWorkflowTemplate(workspace, workflowText);

		if (newFlowTempl != null) {

			try {
				WorkflowListPanel flowListPanel = flowDesignDlg.getFlowListPanel();

				// The refresh comes first so that the following calls can find the imported
				// template in the reloaded list.
				flowListPanel.refreshFlowTempList();
				flowListPanel.updateVersionsCount(newFlowTempl.getId());
				flowListPanel.selectTemplate(newFlowTempl);
				flowListPanel.showSelectionOnScreen();

			} catch (Exception exc) {
				// Failures while updating the list are only logged; no dialog is shown, and the
				// end event still runs after this catch.
				log.warn("Exception while updating the workflow template list: ", exc);
			}
		}

		workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogLoadEnd, false);

  }

	/**
	 * Determines when the action is enabled or disabled.
	 */
	@Override
	public boolean isEnabled() {

		return (flowDesignDlg.getDialogMode() == FlowDesignDialog.FlowDesignMode.EDIT_TEMPLATE);
	}
}
