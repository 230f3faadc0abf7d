/*
 * Opens the time extension dialog for the workflow selected in the flow design dialog, with a
 * start and an end event script around it. isEnabled allows it only outside template editing, with
 * exactly one selection, the edit-workflow right, write access and a positive time limit on the
 * selected workflow. actionPerformed lets the start script cancel, then shows the dialog. Any
 * failure is reported through the dialog class's own error helper.
 */
package de.brivetor.client.workflow.actions;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.timeextensiondialog.FlowTimeExtensionDialog;
import de.brivetor.ix.client.WFDiagram;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SetTimeExtensionActiveFlowAction extends AbstractAction {

  private static final long serialVersionUID = 1068328879599260433L;
  private static Log log = LogFactory.getLog(SetTimeExtensionActiveFlowAction.class);
  
  private final ResourceBundle workflowText = ResourceBundle
      .getBundle("de.brivetor.client.translate.Workflow");
  
  private Workspace workspace;
  private FlowDesignDialog flowDesignDlg;
  
  public SetTimeExtensionActiveFlowAction (Workspace workspace, FlowDesignDialog flowDesignDlg) {
    super();
    
    this.workspace = workspace;
    this.flowDesignDlg = flowDesignDlg;
    this.putValue(AbstractAction.NAME, workflowText.getString("TimeExtension"));
    this.putValue(AbstractAction.SMALL_ICON, ImageCache.getImageIcon("timeExtensionActiveFlow", 24));
    this.putValue(AbstractAction.LARGE_ICON_KEY, ImageCache.getImageIcon("timeExtensionActiveFlow", 16));
  }

  @Override
  public boolean isEnabled () {
    // Example: in EDIT_TEMPLATE mode, or with two items selected, the result is false without
    // reading the flow. With one selection, write access, the edit right and a time limit of 0,
    // hasLimit is false and so is the result.
    if ((this.flowDesignDlg.getDialogMode() != FlowDesignDialog.FlowDesignMode.EDIT_TEMPLATE)
        && (flowDesignDlg.getSelectionCount() == 1)) {
        boolean canEditWorkflows = workspace.getConnectionInfo().hasEditWorkflowRight();
        WFDiagram selectedFlow = flowDesignDlg.getFlowPanel().getFlow().getWorkflow();
        boolean hasLimit = (selectedFlow != null) && selectedFlow.getTimeLimit() > 0;
        return canEditWorkflows && (selectedFlow != null) && AclUtil.canWrite(selectedFlow.getAccess()) && hasLimit;
      }
      return false;
  }
  
  @Override
  public void actionPerformed (ActionEvent event) {
    log.debug("Setting the time extension for the selected workflow");
    
    // Call the eloFlowDialogTimeExtensionStart script function
    boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogTimeExtensionStart, false);
    // A true result skips both the dialog and the end script.
    if (skip)
      return;
    
    try {
      FlowTimeExtensionDialog timeExtensionDlg = new FlowTimeExtensionDialog(this.workspace, this.flowDesignDlg);
      timeExtensionDlg.setVisible(true);
    } catch (Exception exc) {
      // The exception is not rethrown, so the end script below runs whether the dialog succeeded
      // or failed.
      log.warn("Exception while showing the flow time extension dialog: ", exc);
      FlowTimeExtensionDialog.showSetTimeExtensionErrorDialog(workspace, exc);
    }
    
    // Call the eloFlowDialogTimeExtensionEnd script function
    workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogTimeExtensionEnd, false);
  }


}
