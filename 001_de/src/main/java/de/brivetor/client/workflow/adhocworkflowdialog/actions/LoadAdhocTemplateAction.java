/*
 * Lets the user pick an ad hoc workflow template from the "AdHoc Templates" special folder and
 * loads it into the workflow dialog's panel. actionPerformed calls loadAdhocWorkflowTemplate,
 * which first asks selectIndex for a choice. selectIndex lists the folder's children through the
 * list cache and offers their names as command links. The chosen entry is then re-read by GUID,
 * and its description text becomes an AdhocTemplateConfig that replaces the panel's template
 * configuration. An empty folder, a cancel or an error each end with nothing loaded.
 */
package de.brivetor.client.workflow.adhocworkflowdialog.actions;

import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.adhocworkflowdialog.AdhocTemplateConfig;
import de.brivetor.client.workflow.adhocworkflowdialog.AdhocWorkflowDialog;
import de.brivetor.ix.client.Sord;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LoadAdhocTemplateAction extends AbstractAction
{
  private static final long serialVersionUID = 5019680764126827156L;

  private static final Log      log              = LogFactory
          .getLog(LoadAdhocTemplateAction.class);

  private final ResourceBundle  workflowText     = ResourceBundle
          .getBundle("de.brivetor.client.translate.Workflow");

  private Workspace            workspace;
  /**
   * Owner of the workflow panel whose template configuration is replaced on load.
   */
  private AdhocWorkflowDialog  adhocWorkflowDialog;

  public LoadAdhocTemplateAction(Workspace workspace, AdhocWorkflowDialog adhocWorkflowDialog)
  {
    this.workspace = workspace;
    this.adhocWorkflowDialog = adhocWorkflowDialog;
    putValue(Action.SMALL_ICON, ImageCache.getImageIcon("LoadIcon_16", 16));
    putValue(Action.SHORT_DESCRIPTION, workflowText.getString("AdhocFromTemplateTooltip"));
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    log.debug("called");
    loadAdhocWorkflowTemplate();
  }

  private void loadAdhocWorkflowTemplate()
  {
    log.debug("called");

    // A null result covers an empty folder, a cancelled choice or a failed listing. In the first
    // and last cases selectIndex has already shown a message.
    Sord template = selectIndex();
    if (template == null)
    {
      return;
    }

    try
    {
      // Re-reads the chosen entry by GUID through getEditInfo, and uses that record rather than
      // the one from the child list.
      template = workspace.getConnectionInfo().getListCache().getEditInfo(template.getGuid()).getSord();

      // The description text goes to AdhocTemplateConfig as it is, so any checking of its content
      // is left to that constructor.
      AdhocTemplateConfig config = new AdhocTemplateConfig(template.getDesc());
      adhocWorkflowDialog.getWorkflowPanel().setTemplateConfiguration(config);
    }
    catch (RemoteException ex)
    {
      // A remote failure is logged and shown; the panel keeps its previous configuration.
      log.info("Error reading template configuration: " + ex);
      // String.valueOf keeps a null exception message from throwing; the dialog then shows the
      // text "null".
      MessageDialog.showText(workspace, workflowText.getString("addTitle"), String.valueOf(ex.getMessage()),
              MessageDialog.ICON_ERROR, 0);
    }

  }

  /**
   * Returns the chosen child Sord. It returns null when the folder has no children, the user
   * cancels, or any exception occurs.
   */
  public Sord selectIndex()
  {
    String dlgEmpty = workflowText.getString("noEntries");
    String dlgTitel = workflowText.getString("addTitle");
    String dlgHeader = workflowText.getString("addHeader");
    String dlgText = workflowText.getString("addMessage");

    try
    {
      // The folder is looked up by name on every call. If root comes back null, getId throws and
      // the catch below handles it.
      Sord root = workspace.getConnectionInfo().getListCache().getSpecialFolder(
              "AdHoc Templates");
      Sord[] items = workspace.getConnectionInfo().getListCache().getChildList(root.getId());
      if (items == null || items.length == 0)
      {
        MessageDialog.showText(workspace, dlgTitel, dlgEmpty, MessageDialog.ICON_INFO, 0);
        return null;
      }

      // names[i] lines up with items[i], so the dialog's command number maps back to the array by
      // subtracting one.
      String names[] = new String[items.length];
      for (int i = 0; i < items.length; i++)
      {
        names[i] = items[i].getName();
      }

      // One 32-pixel icon and an empty array of extra texts are passed alongside the names.
      ImageIcon folderIcon = ImageCache.getImageIcon("fctIconStartAdHocWorkflow", 32);
      CommandLinkDialog commandLinkDialog = CommandLinkDialog.createDialog(workspace, dlgTitel, dlgHeader, dlgText,
              names, new String[0], new ImageIcon[] { folderIcon });

      // command numbers start at 1, anything else means cancelled
      int result = commandLinkDialog.showAndGetCommand();
      if (result <= 0)
      {
        return null;
      }

      // Example: with three templates, clicking the second link gives result 2, and items[1] is
      // returned.
      return items[result - 1];
    }
    catch (Exception e)
    {
      // Every exception is caught here, so a failure in the folder lookup, the listing or the
      // dialog ends as an error message and a null result.
      log.info("cannot read template root: " + e);
      MessageDialog.showText(workspace, dlgTitel, String.valueOf(e), MessageDialog.ICON_ERROR, 0);
      return null;
    }
  }

}
