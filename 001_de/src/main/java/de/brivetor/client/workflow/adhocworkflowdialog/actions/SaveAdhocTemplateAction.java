/*
 * Saves the ad hoc workflow panel's current template configuration as a new entry in the "AdHoc
 * Templates" special folder. The configuration is turned into text with toString. The user is
 * asked for a name, prefilled from the panel's name field. A simple folder with that name and the
 * configuration text is then created under the template folder. Afterwards only that folder's list
 * cache entry is cleared, so the new template appears in the next listing.
 */
package de.brivetor.client.workflow.adhocworkflowdialog.actions;

import de.brivetor.client.guiutil.InputDlg;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.adhocworkflowdialog.AdhocWorkflowDialog;
import de.brivetor.ix.client.Sord;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SaveAdhocTemplateAction extends AbstractAction
{
  private static final long serialVersionUID = 8161888503037746014L;

  private static final Log      log              = LogFactory
          .getLog(SaveAdhocTemplateAction.class);

  private final ResourceBundle  workflowText     = ResourceBundle
          .getBundle("de.brivetor.client.translate.Workflow");

  private Workspace             workspace;

  private AdhocWorkflowDialog adhocWorkflowDialog;

  public SaveAdhocTemplateAction(Workspace workspace, AdhocWorkflowDialog adhocWorkflowDialog)
  {
    this.workspace = workspace;
    this.adhocWorkflowDialog = adhocWorkflowDialog;
    putValue(Action.SMALL_ICON, ImageCache.getImageIcon("saveNodeAsTemplate", 16));
    putValue(Action.SHORT_DESCRIPTION, workflowText.getString("SaveAsTemplate"));
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    log.debug("called");
    saveAdhocWorkflowTemplate();
  }

  public void saveAdhocWorkflowTemplate()
  {
    log.debug("called");
    // The configuration is captured before the name prompt opens.
    String config = adhocWorkflowDialog.getWorkflowPanel().getTemplateConfiguration().toString();
    log.debug(config);
    String defaultValue = adhocWorkflowDialog.getWorkflowPanel().getTypePanel().getNameTextField().getText();
    // Caps the input at the server's Sord name length, taken from the connection's constants.
    int maxLength = workspace.getConnectionInfo().getConst().getSORD().getLnName();
    // Asks for a name of 1 to maxLength characters. A null result skips the save entirely.
    String templName = InputDlg.getNonEmpty(workspace, "SaveAdhocTemplTitle", "SaveAdhocTemplText", defaultValue, 1,
            maxLength, false);
    if (templName != null)
    {
      try
      {
        Sord root = workspace.getConnectionInfo().getListCache().getSpecialFolder(
                "AdHoc Templates");
        // Creates the template as a folder under the template root, carrying the configuration
        // text alongside the name.
        SordUtil.createSimpleFolder(workspace.getConnectionInfo(), root.getId(), templName, config);
        // Clearing only the root folder's cache entry makes the next getChildList on it reload and
        // include the new template.
        workspace.getConnectionInfo().getListCache().clearSordListCache(root.getId());
      }
      catch (RemoteException e)
      {
        log.info("Cannot save workflow template: " + e);
        // String.valueOf keeps a null exception message from throwing.
        MessageDialog.showText(workspace, workflowText.getString("SaveAsTemplate"), String.valueOf(e.getMessage()),
                MessageDialog.ICON_ERROR, 0);
      }
    }
  }
}
