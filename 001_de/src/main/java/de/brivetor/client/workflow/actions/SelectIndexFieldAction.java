/*
 * Opens the group name selection dialog for an index field from a Select button in the flow design
 * dialog. It builds the same dialog as the index rows action and differs from it only in the
 * tooltip and in passing false as the last constructor argument.
 */
package de.brivetor.client.workflow.actions;

import de.brivetor.client.dialogs.selectgroupnamesdialog.SelectGroupNamesDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectIndexFieldAction extends AbstractAction {

  private static final long serialVersionUID = 8047558909955165043L;
  private static Log log = LogFactory.getLog(SelectIndexFieldAction.class);
  private Workspace workspace;
  private final ResourceBundle workflowText = ResourceBundle
      .getBundle("de.brivetor.client.translate.Workflow");
  private final ResourceBundle commonText = ResourceBundle
      .getBundle("de.brivetor.client.translate.CommonText");
  private FlowDesignDialog flowDesignDialog;
  /**
   * Handed on to the group names dialog each time it opens; the action does not use it otherwise.
   */
  private JTextField groupNameField;

  public SelectIndexFieldAction (Workspace workspace,
                                 FlowDesignDialog flowDesignDlg,
                                 JTextField groupNameField) {
    super();

    this.workspace = workspace;
    this.flowDesignDialog = flowDesignDlg;
    this.groupNameField = groupNameField;

    this.putValue(AbstractAction.NAME, commonText.getString("Select"));
    this.putValue(AbstractAction.SHORT_DESCRIPTION, workflowText.getString("DetailIndexFieldTooltip"));
  }

  public void actionPerformed (ActionEvent e) {
    log.debug("called");
    this.showIndexRowsDialog();
  }

  private void showIndexRowsDialog () {
    log.debug("called");
    // A fresh dialog is built per click; the false flag is the only argument that sets this apart
    // from the index rows variant, which passes true.
    SelectGroupNamesDialog selGroupNamesDlg = new SelectGroupNamesDialog(workspace,
        flowDesignDialog, groupNameField, false);
    selGroupNamesDlg.setVisible(true);
  }
}
