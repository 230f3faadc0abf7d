package de.brivetor.client.workflow.actions;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.WorkflowListPanel;
import de.brivetor.ix.client.WFTypeC;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action for getting the access to the selected workflow 
 * from the ELO workflow dialog window.
 */

public class GetAccessWorkflowTemplateAction extends AbstractAction {


  private static final long serialVersionUID = 5061692511911657339L;
  private static Log log = LogFactory.getLog(GetAccessWorkflowTemplateAction.class);

  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

  private Workspace workspace;
  private FlowDesignDialog flowDesignDlg;

  /**
   * CTOR
   */
	public GetAccessWorkflowTemplateAction(Workspace workspace, FlowDesignDialog flowDesignDlg) {
		this.workspace = workspace;
		this.flowDesignDlg = flowDesignDlg;
		putValue(Action.NAME, commonText.getString("ShowPreview"));
	}

	/**
	 * Handles the event when the user selects the menu option for the
	 * current action or the button in the the toolbar.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

	  log.debug("Get access to the selected workflow template");

    // A true result from the start script cancels the whole action, so neither the access request
    // nor the end event runs.
    boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogForceAccessStart, false);

    if (skip) {
      return;
    }

    getAccessToWorkflow();

    workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogForceAccessEnd, false);

	}

  /**
   * Tries to get the access to the selected workflow.
   */
  private void getAccessToWorkflow() {

    log.debug("called");

    WorkflowListPanel flowListPanel = flowDesignDlg.getFlowListPanel();

    WorkflowIO flowIO = new WorkflowIO(workspace);

    try {
      boolean result = false;

      // Template mode asks for access on the selected template, while the list modes below ask on
      // the selected active flow; the modes are mutually exclusive, so at most one request is
      // made.
      if (flowListPanel.getDialogMode() == FlowDesignDialog.FlowDesignMode.EDIT_TEMPLATE) {
        // The -1 argument is passed unchanged for both template and active flows.
        result = flowIO.getAccessToWorkflow(flowListPanel.getLastSelectedFlow().getId(), -1, WFTypeC.TEMPLATE);
      }

      if (flowListPanel.getDialogMode() == FlowDesignDialog.FlowDesignMode.SHOW_ALL_WORKFLOWS || flowListPanel.getDialogMode() == FlowDesignDialog.FlowDesignMode.SHOW_SUBWORKFLOWS) {
        result = flowIO.getAccessToWorkflow(flowListPanel.getLastSelectedActiveFlow().getId(), -1,
                                             WFTypeC.ACTIVE);
      }

      // Any other dialog mode leaves result false, so nothing in the designer is refreshed.
      updateWorkflowDesignerComponents(result, flowListPanel, flowIO);

    } catch (Exception exc) {
      // The end event script still runs after a failure, because the exception is caught here.
      showGetAccessErrorDialog(exc);
    }

  }

  /**
   * Updates the content of the workflow designer.
   * @param result The result of the function for getting the access.
   */
  private void updateWorkflowDesignerComponents(boolean result, WorkflowListPanel flowListPanel, WorkflowIO flowIO) {

    log.debug("result=" + result);

    // Only a granted access reloads the flow, re-enables the list and refreshes the bird view; a
    // refused access changes nothing on screen.
    if (result) {
        flowDesignDlg.showFlow(flowIO, false);
        flowListPanel.setComponentsEnabled(true);
        flowDesignDlg.getFlowPanel().getFlowDetailsPanel().getBirdViewDetailsPanel().getBirdViewPanel().updateContent();
    }

  }

  /**
   * Shows the error dialog for an exception occurred while obtaining the access for the selected workflow.
   */
  private void showGetAccessErrorDialog(Exception exc) {

    log.warn("Exception getting access to workflow: ", exc);

    String dialogTitle = "getWorkflowAccessTitle";
    String dialogText = "getWorkflowAccessText";
    MessageDialog.showException(workspace, exc, dialogTitle, dialogText);
  }
}
