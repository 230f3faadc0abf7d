/*
 * Opens the node-template editing dialog for the workflow node given at construction. Start and
 * end script events surround the dialog, and the start script can cancel it.
 */
package de.brivetor.client.workflow.actions;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.FlowPanel;
import de.brivetor.client.workflow.editnodetemplatedialog.EditNodeTemplateDialog;
import de.brivetor.ix.client.WFNode;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EditNodeTemplateAction extends AbstractAction {
  private static final long serialVersionUID = 7717878660388855128L;
  private static Log log = LogFactory.getLog(EditNodeTemplateAction.class);

  private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow"); //$NON-NLS-1$

  private Workspace workspace;
  private FlowDesignDialog flowDesignDialog;
  /**
   * The node is fixed when the action is built, not read from the selection when the action runs.
   */
  private WFNode node;

  public EditNodeTemplateAction(Workspace workspace, FlowDesignDialog flowDesignDialog, FlowPanel flowPanel, WFNode node) {
    Object name = workflowText.getString("EditNodeTemplate");
    putValue(Action.NAME, name);
    putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconEdit", 24)); //$NON-NLS-1$
    putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("iconEdit", 16));

    this.workspace = workspace;
    this.flowDesignDialog = flowDesignDialog;
    this.node = node;

  }

  @Override
  public void actionPerformed(ActionEvent e) {
    log.debug("called");

    // A true result skips both the dialog and the end event.
    boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogEditNodeTemplateStart, false);
    if (skip) {
      return;
    }

    editSelectedNodeTemplate();

    workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogEditNodeTemplateEnd, false);
  }

  private void editSelectedNodeTemplate() {
    log.debug("called");

    // A new dialog is built on each invocation for the stored node.
    EditNodeTemplateDialog editNodeTemplateDialog = new EditNodeTemplateDialog(workspace, flowDesignDialog, node);
    editNodeTemplateDialog.setVisible(true);
  }

}
