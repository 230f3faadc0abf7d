/*
 * Opens the dialog for choosing a start or an end script for a workflow node, depending on a flag
 * fixed at construction. For end scripts it first works out the last dialog argument by checking
 * the selected node's type in the node editor and whether a plugin is available on the connection.
 * Any failure while building or showing the dialog is caught, logged and shown to the user. A
 * dedicated pair of messages is used when the exception parses to type 5024.
 */
package de.brivetor.client.workflow.actions;

import de.brivetor.client.dialogs.selectstartendscriptdialog.SelectStartEndScriptDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.ioutil.PluginUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.NodeEditorPanel;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectStartEndScriptAction extends AbstractAction {

  private static final long serialVersionUID = -5765043786722928324L;
  private static Log log = LogFactory.getLog(SelectStartEndScriptAction.class);
  
  private Workspace workspace;
  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
  private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
  private FlowDesignDialog flowDesignDialog;
  private JTextField scriptTextField;
  private NodeEditorPanel nodeEditor;
  /**
   * Fixed at construction: true for start scripts, false for end scripts; it picks the tooltip and
   * gates the check for the last dialog argument.
   */
  private final boolean startScriptSelection;
  
  public SelectStartEndScriptAction (Workspace workspace,
                                     FlowDesignDialog flowDesignDialog,
                                     NodeEditorPanel nodeEditor,
                                     JTextField scriptTextField,
                                     boolean selectStartScript) {
    super();
    
    this.workspace = workspace;
    this.flowDesignDialog = flowDesignDialog;
    this.scriptTextField = scriptTextField;
    this.nodeEditor = nodeEditor;
    this.startScriptSelection = selectStartScript;
    
    this.putValue(AbstractAction.NAME, commonText.getString("Select"));
    // The tooltip key is chosen once here; the label is the common Select text either way.
    if (selectStartScript == true)
      this.putValue(AbstractAction.SHORT_DESCRIPTION, workflowText.getString("SelectStartScriptTooltip"));
    else
      this.putValue(AbstractAction.SHORT_DESCRIPTION, workflowText.getString("SelectEndScriptTooltip"));
  }

  public void actionPerformed (ActionEvent e) {
    log.debug("called");
    this.showScriptsDialog();
  }

  public void showScriptsDialog () {
    log.debug("called");
    
    // The && chain short-circuits left to right. For a start script, the node editor and the
    // plugin lookup are never touched. For an end script, the plugin is queried only when the
    // selected node's type is 3. Example: an end script on a type 3 node with the plugin available
    // gives true; every other case gives false.
    try {
      //Only for end scripts
      boolean wfExtension = (startScriptSelection == false)
                             && nodeEditor.getSelectedNode().getType() == 3
                             && PluginUtils.isAvailable(workspace.getConnectionInfo(),
                                                        "com.elo.workflowextensions");
      SelectStartEndScriptDialog selStartEndScriptDlg = new SelectStartEndScriptDialog(workspace,
                                                                                      flowDesignDialog,
                                                                                      scriptTextField,
                                                                                      "",
                                                                                      wfExtension);
      selStartEndScriptDlg.setVisible(true);
    } catch (Exception exc) {
      log.warn("Exception while showing the script dialog: ", exc);
      // The exception's string form is parsed; a null result or any type other than 5024 falls
      // through to the generic script dialog error.
      IXExceptionData excData = IXExceptionParser.parse(exc.toString());
      if ((excData != null) && (excData.getExceptionType() == 5024)) {
        MessageDialog.showException(workspace, 
                                    exc, 
                                    "NoListRightsErrorTitle", 
                                    "NoListRightsErrorText");
      } else {
        MessageDialog.showException(workspace, 
                                    exc, 
                                    "ShowScriptDialogErrorTitle", 
                                    "ShowScriptDialogErrorText");
      }
    }
  }
}
