/*
 * A Swing action that creates a new workflow template as a copy of the selected one. It first
 * reads the selected template, then calls NewWorkflowTemplateAction.newFlowTemplate(true). That
 * call prompts for a unique name, prefilled from the selected template's name, creates an empty
 * template and passes it to showFlow. The source's nodes, node matrix and ACL items are then set
 * on the flow held by the design panel. Finally the flow is written and the list is refreshed to
 * select and display it. Start and end script events bracket the work, and errors are logged and
 * shown in a dialog.
 */
package de.brivetor.client.workflow.actions;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.WorkflowListPanel;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFNodeMatrix;
import de.brivetor.ix.client.WFTypeC;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action for creating new workflow template based on the copy of the selected template.
 */
public class NewFromTemplWorkflowTemplateAction extends AbstractAction {

  private static final long serialVersionUID = 923602866614366135L;

  private static Log log = LogFactory.getLog(NewFromTemplWorkflowTemplateAction.class);

  private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

  private Workspace workspace;
  private FlowDesignDialog flowDesignDlg;

  /**
   * CTOR
   */
  public NewFromTemplWorkflowTemplateAction(Workspace workspace, FlowDesignDialog flowDesignDlg) {
    this.workspace = workspace;
    this.flowDesignDlg = flowDesignDlg;

    putValue(Action.NAME, workflowText.getString("NewTemplateFromTemplate"));
    putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconNewFromTemplate", 24));
    putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("iconNewFromTemplate", 16));
  }

  /**
   * Handles the event when the user selects the menu option for the
   * current action or the button in the the toolbar.
   */
  @Override
  public void actionPerformed(ActionEvent e) {

    log.debug("Create new workflow template from the selected template");

    boolean skip = workspace.
        getScripting().
        callEventScript(DialogScriptEvent.eloFlowDialogCopyStart, false);

    if (skip) {
      return;
    }

    newTemplateFromTemplate();

    workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogCopyEnd, false);
  }

  /**
   * Creates new workflow template from the selected template.
   */
  public void newTemplateFromTemplate() {

    log.debug("called");

    try {
      WorkflowListPanel flowListPanel = flowDesignDlg.getFlowListPanel();

      WorkflowIO flowIO = new WorkflowIO(workspace);
      // The source must be read before newFlowTemplate runs, because that call passes the new,
      // empty template to the design dialog's showFlow.
      flowIO.read(flowListPanel.getLastSelectedFlow().getId(), WFTypeC.TEMPLATE, false);

      WFDiagram currentWorkflow = flowIO.getWorkflow();

      // Create new workflow document with the same steps as
      // the selected workflow template
      //
      WFNode[] currentNodes = currentWorkflow.getNodes();
      WFNodeMatrix currentMatrix = currentWorkflow.getMatrix();

      // Create and save a new workflow template
      //
      NewWorkflowTemplateAction newWfTemplAction = new NewWorkflowTemplateAction(workspace, flowDesignDlg);
      // Loops until the entered name is non-empty and not already in use. It returns null if the
      // user cancels, and also after a RemoteException, which newFlowTemplate has already reported
      // in its own dialog.
      WFDiagram copyFlowTempl = newWfTemplAction.newFlowTemplate(true);

      // Nothing is written in this case, and actionPerformed still raises the end event.
      if (copyFlowTempl == null) {
        log.debug("Copy of the workflow template was canceled by user");
        return;
      }

      // The target is the flow the design panel holds after newFlowTemplate(true), not the
      // WorkflowIO that read the source; the source diagram is still reachable through
      // currentWorkflow.
      flowIO = flowDesignDlg.getFlowPanel().getFlow();

      flowIO.getWorkflow().setNodes(currentNodes);
      flowIO.getWorkflow().setMatrix(currentMatrix);
      // Taking the ACL items from the source gives the copy the same access entries as the
      // selected template.
      flowIO.getWorkflow().setAclItems(currentWorkflow.getAclItems());

      flowDesignDlg.getFlowPanel().setFlow(flowIO, false, true);
      // write(true) returns the id used next. refreshFlowTemplatesList reloads the list, selects
      // the entry with a matching id, and runs EditCurrentFlowAction to show it. If no entry
      // matches, nothing is selected.
      int flowId = flowIO.write(true);

      // Refresh current flow templates list
      newWfTemplAction.refreshFlowTemplatesList(flowId);

    } catch (Exception exc) {
      // Any failure while reading, filling or writing is logged and shown in one dialog, and the
      // end event still follows in actionPerformed.
      log.warn("Exception while creating the new workflow template: ", exc);
      showErrorDialog(exc);
    }
  }

  /**
   * Shows error dialog
   */
  private void showErrorDialog(Exception exc) {

    log.debug("called");

    String dialogTitel = "CreateNewWorkflowTemplateErrorTitle";
    String dialogText = "CreateNewWorkflowTemplateErrorText";
    MessageDialog.showException(workspace, exc, dialogTitel, dialogText);
  }

  /**
   * Determines when the action is enabled or disabled.
   */
  @Override
  public boolean isEnabled() {
    // This check uses the flow shown in the design panel, not the list selection's object. The &&
    // order means getWorkflow is never called when getFlow returns null. For example, template
    // mode with one selection and no shown flow returns false.
    return flowDesignDlg.getDialogMode() == FlowDesignDialog.FlowDesignMode.EDIT_TEMPLATE &&
           flowDesignDlg.getSelectionCount() == 1 &&
           flowDesignDlg.getFlowPanel().getFlow() != null &&
           AclUtil.canRead(flowDesignDlg.getFlowPanel().getFlow().getWorkflow().getAccess());
  }
}
