/*
 * Opens the action script selection dialog from a Select button in the flow design dialog. Each
 * click creates a new dialog over the workspace, the design dialog and the text field given at
 * construction. The action shows the dialog and keeps nothing from it.
 */
package de.brivetor.client.workflow.actions;

import de.brivetor.client.dialogs.selectactionscriptsdialog.SelectActionScriptsDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectScriptAction extends AbstractAction {

  private static final long serialVersionUID = 4018369026884734686L;
  private static Log log = LogFactory.getLog(SelectScriptAction.class);
  private Workspace workspace;
  private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
  private FlowDesignDialog flowDesignDlg;
  /**
   * Forwarded unchanged to every dialog the action creates.
   */
  private JTextField actionScriptsTextField;

  public SelectScriptAction (Workspace workspace, FlowDesignDialog flowDesignDlg, JTextField actionScriptsTextField) {
    super();
    
    this.workspace = workspace;
    this.flowDesignDlg = flowDesignDlg;
    this.actionScriptsTextField = actionScriptsTextField;
    
    // Only the tooltip key tells this button's labelling apart from the other Select actions.
    this.putValue(AbstractAction.NAME, commonText.getString("Select"));
    this.putValue(AbstractAction.SHORT_DESCRIPTION, workflowText.getString("DetailActionButtonsTooltip"));
  }

  public void actionPerformed (ActionEvent e) {
    log.debug("called");
    this.showClientScriptsDialog();
  }

  private void showClientScriptsDialog () {
    log.debug("called");
    // Built anew per click, so a dialog closed earlier is never reused; nothing here catches
    // exceptions, so a failure in building or showing it reaches the caller of actionPerformed.
    SelectActionScriptsDialog selScriptsDialog = new SelectActionScriptsDialog(workspace,
                                                                               flowDesignDlg,
                                                                               actionScriptsTextField);
    selScriptsDialog.setVisible(true);
  }
  
}
