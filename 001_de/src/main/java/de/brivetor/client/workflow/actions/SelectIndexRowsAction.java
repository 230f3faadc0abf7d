/*
 * Opens the group name selection dialog for index rows from a Select button in the flow design
 * dialog. Each click builds a new SelectGroupNamesDialog over the workspace, the design dialog and
 * the given text field, with true as the final flag. The index field action builds the same dialog
 * with false.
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

public class SelectIndexRowsAction extends AbstractAction {

  private static final long serialVersionUID = 7035563826140674755L;
  private static Log log = LogFactory.getLog(SelectIndexRowsAction.class);
  private Workspace workspace;
  private final ResourceBundle workflowText = ResourceBundle
      .getBundle("de.brivetor.client.translate.Workflow");
  private final ResourceBundle commonText = ResourceBundle
      .getBundle("de.brivetor.client.translate.CommonText");
  private FlowDesignDialog flowDesignDialog;
  /**
   * The text field handed to the dialog; this action only forwards it.
   */
  private JTextField groupNamesField;

  public SelectIndexRowsAction (Workspace workspace,
                                FlowDesignDialog flowDesignDlg,
                                JTextField groupNamesField) {
    super();

    this.workspace = workspace;
    this.flowDesignDialog = flowDesignDlg;
    this.groupNamesField = groupNamesField;

    this.putValue(AbstractAction.NAME, commonText.getString("Select"));
    this.putValue(AbstractAction.SHORT_DESCRIPTION, workflowText.getString("DetailIndexRowsTooltip"));
  }

  public void actionPerformed (ActionEvent e) {
    log.debug("called");
    this.showIndexRowsDialog();
  }

  private void showIndexRowsDialog () {
    log.debug("called");
    // The true flag is the only difference in dialog setup from the index field action; changing
    // it would make both buttons build the same dialog.
    SelectGroupNamesDialog selGroupNamesDlg = new SelectGroupNamesDialog(workspace,
                                                                         flowDesignDialog,
                                                                         groupNamesField,
                                                                         true);
    selGroupNamesDlg.setVisible(true);
  }
}
