/*
 * Opens the form template selection dialog from a Select button in the flow design dialog. The
 * text field given to the constructor is passed unchanged to the dialog, together with the
 * workspace and the design dialog. The action keeps no result of its own.
 */
package de.brivetor.client.workflow.actions;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.formulartemplatesdialog.SelectFormularTemplatesDialog;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectFormularTemplatesAction extends AbstractAction {

  private static final long serialVersionUID = -5473647463994243888L;
  private static Log log = LogFactory.getLog(SelectFormularTemplatesAction.class);
  private Workspace workspace;
  private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
  private FlowDesignDialog flowDesignDialog;
  /**
   * Passed on to each newly built dialog; the action itself never reads or writes this field.
   */
  private JTextField formularTemplatesField;
  
  public SelectFormularTemplatesAction (Workspace workspace,
                                        FlowDesignDialog flowDesignDlg,
                                        JTextField formularTemplatesField ) {
    super();
    
    this.workspace = workspace;
    this.flowDesignDialog = flowDesignDlg;
    this.formularTemplatesField = formularTemplatesField;
    
    this.putValue(AbstractAction.NAME, commonText.getString("Select"));
    this.putValue(AbstractAction.SHORT_DESCRIPTION, workflowText.getString("DetailSelectFormTemplatesTooltip"));
  }

  public void actionPerformed (ActionEvent e) {
    log.debug("called");
    this.showSelectFormularTemplatesDialog();
  }

  private void showSelectFormularTemplatesDialog () {
    log.debug("called");
    // A new dialog is built on every click, so no earlier dialog instance is reused between
    // openings.
    SelectFormularTemplatesDialog selFormTemplDlg = new SelectFormularTemplatesDialog(workspace,
                                                                                      flowDesignDialog,
                                                                                      formularTemplatesField);
    selFormTemplDlg.setVisible(true);
  }
}
