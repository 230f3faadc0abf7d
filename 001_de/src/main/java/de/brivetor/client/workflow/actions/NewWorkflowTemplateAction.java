package de.brivetor.client.workflow.actions;

import de.brivetor.client.guiutil.InputDlg;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.WorkflowListPanel;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFTypeC;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ListModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * An action for creating new workflow template.
 */
public class NewWorkflowTemplateAction extends AbstractAction {

  private static final long serialVersionUID = 5275444540523042324L;

  private static Log log = LogFactory.getLog(NewWorkflowTemplateAction.class);

  private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

  private Workspace workspace;
  private FlowDesignDialog flowDesignDlg;

  /**
   * CTOR
   */
  public NewWorkflowTemplateAction(Workspace workspace, FlowDesignDialog flowDesignDlg) {
    this.workspace = workspace;
    this.flowDesignDlg = flowDesignDlg;

    putValue(Action.NAME, workflowText.getString("NewTemplate"));
    putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconNew", 24));
    putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("iconNew", 16));
  }

  /**
   * Handles the event when the user selects the menu option for the
   * current action or the button in the the toolbar.
   */
  @Override
  public void actionPerformed(ActionEvent e) {

    log.debug("Create a new workflow template ");

    // A true result from the start script skips creation and the end event.
    boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogNewStart, false);

    if (skip) {
      return;
    }

    WFDiagram newFlowTemplate = newFlowTemplate(false);
    if (newFlowTemplate != null) {
      refreshFlowTemplatesList(newFlowTemplate.getId());
    }

    workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogNewEnd, false);
  }

  /**
   * Creates a new workflow template.
   * The method returns null if the creation of the new 
   * workflow template was canceled by user.
   * @param copyTemplate Indicates if the method was started 
   * by copying another workflow template
   * @return The newly created workflow template.
   */
  public WFDiagram newFlowTemplate(boolean copyTemplate) {

    log.debug("copyTemplate=" + copyTemplate);

    // The OK button is enabled before the name prompt, even if the user then cancels.
    flowDesignDlg.enableOkButton(true);

    try {
      WorkflowIO flow = new WorkflowIO(workspace);
      boolean existing = false;
      String flowName;

      // Asks again until the user enters a name not yet in use or cancels; each duplicate shows a
      // warning first.
      do {
        // The server's name length limit is read again on every loop pass and caps the input.
        int maxTemplateLength = workspace.getConnectionInfo().getConst().getWORKFLOW().getLnName();

        if (copyTemplate) { // copy of a workflow template
          String selTemplate = flowDesignDlg.getFlowListPanel().getLastSelectedFlow().getName();
          // Proposes a name built from the selected template's name in the copy text.
          String dialogFieldValue = StringUtils.insertParameter(workflowText.getString("CopyOf"), selTemplate);

          // The name must be at least 1 character long and at most maxTemplateLength.
          flowName = InputDlg.getNonEmpty(workspace, "workflow_copy_hdr", "workflow_copy_msg", dialogFieldValue, 1, maxTemplateLength, false);

        } else { // creation of new workflow
          flowName = InputDlg.getNonEmpty(workspace, "workflow_name_hdr", "workflow_name_msg", "", 1, maxTemplateLength, false);
        }

        // Cancel returns null, which callers treat as cancellation rather than error.
        if (flowName == null) { // action canceled by user
          return null;
        }

        existing = flow.isNameExisting(flowName);

        if (existing) {
          MessageDialog.showWarning(workspace, "WorkflowNameExistsTitle", "WorkflowNameExistsText");
        }

      } while (existing);

      int newFlowId = -1;

      // The new template is created at this point, before it is added to the list.
      newFlowId = flow.initNew(flowName, WFTypeC.TEMPLATE, -1);

      // Only the copy path shows the new flow here; the plain path shows it later through
      // refreshFlowTemplatesList.
      if (copyTemplate) {
        flowDesignDlg.showFlow(flow, true);
      }

      flowDesignDlg.getFlowPanel().setToolButtonsEnabled(true);

      WFDiagram newFlowTemplate = flowDesignDlg.getFlowListPanel().addNewFlow(newFlowId, flowName);

      return newFlowTemplate;

    } catch (RemoteException exc) {
      showErrorDialog(exc);
      return null;
    }
  }

  /**
   * Shows error dialog
   */
  private void showErrorDialog(RemoteException exc) {

    log.warn("Could not create new workflow template: ", exc);

    String dialogTitel = "CreateNewWorkflowTemplateErrorTitle";
    String dialogText = "CreateNewWorkflowTemplateErrorText";

    MessageDialog.showException(workspace, exc, dialogTitel, dialogText);
  }

  /**
   * Refreshes the flow templates list after creation of new workflow template.
   */
  protected void refreshFlowTemplatesList(int flowId) {

    log.debug("flowId=" + flowId);

    WorkflowListPanel flowListPanel = flowDesignDlg.getFlowListPanel();

    // Reloads the list so the new id is present; if it is missing, nothing is selected or shown.
    flowListPanel.refreshFlowTempList();

    ListModel<WFDiagram> flowTemplates = flowListPanel.getFlowTemplateList().getModel();

    for (int i = 0; i < flowTemplates.getSize(); i++) {
      if (flowTemplates.getElementAt(i).getId() == flowId) {
        flowListPanel.getFlowTemplateList().setSelectionInterval(i, i);
        // Opens the selected template in the designer; a null event is passed since no UI event
        // exists.
        new EditCurrentFlowAction(workspace, flowDesignDlg).actionPerformed(null); // display the workflow template
        break;
      }
    }
  }

  /**
   * Determines when the action is enabled or disabled.
   */
  @Override
  public boolean isEnabled() {
    return (flowDesignDlg.getDialogMode() == FlowDesignDialog.FlowDesignMode.EDIT_TEMPLATE);
  }

}
