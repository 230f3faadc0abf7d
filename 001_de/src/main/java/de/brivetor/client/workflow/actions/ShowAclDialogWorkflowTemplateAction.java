/*
 * Lets the user view and edit the permission list of the workflow template open in the flow design
 * dialog, with start and end event scripts around it. isEnabled limits it to template editing mode
 * with one selection, a loaded flow and read access. showAclDialog loads the template's ACL items
 * into a permissions dialog set to workflow mode and shows it. Only on OK does it write the edited
 * list back to the diagram and call triggerChange on the flow's IO object.
 */
package de.brivetor.client.workflow.actions;

import de.brivetor.client.guiutil.users.userpanel.acl.PermissionsPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.indexdialog.PermissionsDialog;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.WFDiagram;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ShowAclDialogWorkflowTemplateAction extends AbstractAction {

  private static final long serialVersionUID = 4145220021010964813L;
  private static Log log = LogFactory.getLog(ShowAclDialogWorkflowTemplateAction.class);

  private final ResourceBundle workflowText = ResourceBundle
      .getBundle("de.brivetor.client.translate.Workflow");

  private Workspace workspace;
  private FlowDesignDialog flowDesignDlg;

  public ShowAclDialogWorkflowTemplateAction (Workspace workspace, FlowDesignDialog flowDesignDlg) {
    super();

    this.workspace = workspace;
    this.flowDesignDlg = flowDesignDlg;
    this.putValue(AbstractAction.NAME, workflowText.getString("AclPermissions"));
    this.putValue(AbstractAction.SMALL_ICON, ImageCache.getImageIcon("iconFlowTemplatePermissions", 24));
    this.putValue(AbstractAction.LARGE_ICON_KEY, ImageCache.getImageIcon("iconFlowTemplatePermissions", 16));
  }

  @Override
  public void actionPerformed (ActionEvent e) {
    log.debug("Show the permissions dialog for the selected workflow template");

    // Call the eloFlowDialogPermissionsStart script function
    boolean skip = workspace.getScripting().callEventScript (DialogScriptEvent.eloFlowDialogPermissionsStart, false);
    // A true result from the start script cancels both the dialog and the end script.
    if (skip)
      return;

    this.showAclDialog();
    
    // Call the eloFlowDialogPermissionsEnd script function
    workspace.getScripting().callEventScript (DialogScriptEvent.eloFlowDialogPermissionsEnd, false);
  }

  @Override
  public boolean isEnabled () {
    // The && order matters: the null check on getFlow comes before getWorkflow is called on its
    // result.
    return (this.flowDesignDlg.getDialogMode() == FlowDesignDialog.FlowDesignMode.EDIT_TEMPLATE)
        && (this.flowDesignDlg.getSelectionCount() == 1)
        && (flowDesignDlg.getFlowPanel().getFlow() != null)
        && AclUtil.canRead(flowDesignDlg.getFlowPanel().getFlow().getWorkflow().getAccess());
  }

  private void showAclDialog () {
    log.debug("called");
    
    WorkflowIO flowIO = flowDesignDlg.getFlowPanel().getFlow();
    WFDiagram flow = flowIO.getWorkflow();
    
    PermissionsDialog templPermDialog = new PermissionsDialog(workspace,
                                                              flowDesignDlg,
                                                              workflowText.getString("EditAclPermissions"));
    templPermDialog.getPermissionsPanel().setEditorMode(PermissionsPanel.EditorMode.Workflow);
    
    AclItem[] aclItems = flow.getAclItems();
    templPermDialog.setAcl(aclItems);
    // Read-only is set only outside edit mode, where it follows the permission right in the flow's
    // access value; in edit mode setReadOnly is not called at all.
    if (!this.flowDesignDlg.isEditModeActive()) {
      templPermDialog.setReadOnly(!AclUtil.canPermission(flow.getAccess()));
    }
    
    templPermDialog.show();
    // Cancelling leaves the diagram's ACL untouched; on OK the edited items replace the old ones,
    // and then triggerChange is called on the flow IO.
    if (templPermDialog.wasClosedByOK()) {
      aclItems = templPermDialog.getAcl();
      flow.setAclItems(aclItems);
      flowIO.triggerChange();
    }
  }

}
