/*
 * Opens the script picker for choosing an ad hoc workflow end script and reports any failure to
 * the user. The dialog is given the options panel's end-script text field, so the dialog writes
 * the choice there and this action does not. Any exception while building or showing the dialog is
 * logged and parsed as an IX exception. The message shown then depends on its exception type.
 */
package de.brivetor.client.workflow.adhocworkflowdialog.actions;

import de.brivetor.client.dialogs.selectstartendscriptdialog.SelectStartEndScriptDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.adhocworkflowdialog.AdhocWorkflowDialog;
import de.brivetor.client.workflow.adhocworkflowdialog.AdhocWorkflowOptionsPanel;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectEndScriptAction extends AbstractAction
{
  private static final long   serialVersionUID = -7759274322111209262L;

  private static final Log    log              = LogFactory
                                                       .getLog(SelectEndScriptAction.class);

  private final ResourceBundle workflowText     = ResourceBundle
                                                       .getBundle("de.brivetor.client.translate.Workflow");

  private Workspace          workspace;

  private AdhocWorkflowDialog adhocWorkflowDlg;

  private AdhocWorkflowOptionsPanel adhocFlowOptionsPanel;

  public SelectEndScriptAction(Workspace workspace, AdhocWorkflowDialog adhocWorkflowDlg, AdhocWorkflowOptionsPanel adhocFlowOpionsPanel)
  {
    // Shown as a "..." button; only the tooltip comes from the resource bundle.
    putValue(Action.NAME, "...");
    putValue(Action.SHORT_DESCRIPTION, workflowText.getString("SelectEndScriptTooltip"));

    this.workspace = workspace;
    this.adhocWorkflowDlg = adhocWorkflowDlg;
    this.adhocFlowOptionsPanel = adhocFlowOpionsPanel;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    log.debug("called");
    selectEndScript();
  }

  private void selectEndScript()
  {
    log.debug("called");
    try
    {
      JTextField endScriptField = adhocFlowOptionsPanel.getEndScriptTextField();
      // The "adhoc_" string and the false flag are passed to the picker unchanged;
      // SelectStartEndScriptDialog decides what they select.
      SelectStartEndScriptDialog selScriptDlg = new SelectStartEndScriptDialog(
              workspace, adhocWorkflowDlg, endScriptField, "adhoc_", false);

      selScriptDlg.setTitle(workflowText.getString("EndScripts"));
      // The title is set before setVisible, so the window appears with it.
      selScriptDlg.setVisible(true);
    }
    catch (Exception exc)
    {
      log.warn("Exception while showing the end scripts dialog: ", exc);
      try
      {
        // The exception's toString text is parsed. A null result falls through to the generic
        // message below.
        IXExceptionData excData = IXExceptionParser.parse(exc.toString());
        // 5024: the user lacks the right to list the scripts
        if (excData != null && excData.getExceptionType() == 5024)
        {
          MessageDialog.showException(workspace, exc, "NoListRightsErrorTitle", "NoListRightsErrorText");
        }
        else
        {
          // Any other failure, including an unparsed one, gets the generic script-dialog error.
          MessageDialog.showException(workspace, exc, "ShowScriptDialogErrorTitle", "ShowScriptDialogErrorText");
        }
      }
      catch (Exception parseExc)
      {
        // A failure while parsing or showing the message is only logged, so no exception from this
        // error path leaves the action.
        log.warn("Parse exception: ", parseExc);
      }
    }
  }
}
