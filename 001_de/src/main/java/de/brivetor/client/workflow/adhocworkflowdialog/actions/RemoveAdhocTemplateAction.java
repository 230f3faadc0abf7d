/*
 * Lets the user pick one ad hoc workflow template from the "AdHoc Templates" special folder and
 * deletes it on the server. removeSelectedTemplate asks selectIndex for a choice; selectIndex
 * lists the folder's children through the list cache and shows their names as command links with a
 * delete icon. A non-null choice is deleted by GUID through the IX connection. The whole sord list
 * cache is then cleared, so later listings of the folder fetch fresh data.
 */
package de.brivetor.client.workflow.adhocworkflowdialog.actions;

import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.adhocworkflowdialog.AdhocWorkflowDialog;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RemoveAdhocTemplateAction extends AbstractAction
{
  private static final long serialVersionUID = -4376255041165424903L;

  private static final Log      log              = LogFactory
          .getLog(RemoveAdhocTemplateAction.class);

  private final ResourceBundle  workflowText     = ResourceBundle
          .getBundle("de.brivetor.client.translate.Workflow");

  private Workspace            workspace;

  public RemoveAdhocTemplateAction(Workspace workspace, AdhocWorkflowDialog adhocWorkflowDialog)
  {
    this.workspace = workspace;
    putValue(Action.SHORT_DESCRIPTION, workflowText.getString("AdhocDeleteTemplateTooltip"));
    putValue(Action.SMALL_ICON, ImageCache.getImageIcon("fctIconDelete", 16));
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    log.debug("called");
    removeSelectedTemplate();
  }

  public void removeSelectedTemplate()
  {
    // Null means there were no templates, the user cancelled, or the listing failed; in each case
    // nothing is deleted.
    Sord template = selectIndex();
    if (template == null)
    {
      return;
    }

    try
    {
      // The server delete runs first, and the cache is cleared only if it did not throw.
      workspace.getConnectionInfo().getIx().deleteSord(null, template.getGuid(), LockC.NO, null);
      // Clears the whole sord list cache rather than one folder's entry.
      workspace.getConnectionInfo().getListCache().clearSordListCache();
    }
    catch (RemoteException ex)
    {
      // A failed delete is logged and shown to the user.
      log.info("Error reading template configuration: " + ex);
      // String.valueOf keeps a null exception message from throwing.
      MessageDialog.showText(workspace, workflowText.getString("delTitle"), String.valueOf(ex.getMessage()),
              MessageDialog.ICON_ERROR, 0);
    }
  }

  /**
   * Builds the same picker as the load action but with delete texts and a delete icon. Returns the
   * chosen child, or null on no entries, cancel or any exception.
   */
  public Sord selectIndex()
  {
    String dlgEmpty = workflowText.getString("noEntries");
    String dlgTitel = workflowText.getString("delTitle");
    String dlgHeader = workflowText.getString("delHeader");
    String dlgText = workflowText.getString("delMessage");

    try
    {
      Sord root = workspace.getConnectionInfo().getListCache().getSpecialFolder(
              "AdHoc Templates");
      // A missing folder leaves root null, so getId throws; the catch turns that into an error
      // message.
      Sord[] items = workspace.getConnectionInfo().getListCache().getChildList(root.getId());
      if (items == null || items.length == 0)
      {
        MessageDialog.showText(workspace, dlgTitel, dlgEmpty, MessageDialog.ICON_INFO, 0);
        return null;
      }

      // The names array is parallel to items, which lets the 1-based command number index back
      // into items.
      String names[] = new String[items.length];
      for (int i = 0; i < items.length; i++)
      {
        names[i] = items[i].getName();
      }

      ImageIcon deleteIcon = ImageCache.getImageIcon("commandLinkDelete", 32);
      CommandLinkDialog commandLinkDialog = CommandLinkDialog.createDialog(workspace, dlgTitel, dlgHeader, dlgText,
              names, new String[0], new ImageIcon[] { deleteIcon });

      // command numbers start at 1, anything else means cancelled
      int result = commandLinkDialog.showAndGetCommand();
      if (result <= 0)
      {
        return null;
      }

      // Example: with two templates, choosing the first link gives result 1, and items[0] is
      // deleted by the caller.
      return items[result - 1];
    }
    catch (Exception e)
    {
      // Catches every exception from the lookup, the listing or the dialog, and returns null after
      // showing it.
      log.info("cannot read template root: " + e);
      MessageDialog.showText(workspace, dlgTitel, String.valueOf(e), MessageDialog.ICON_ERROR, 0);
      return null;
    }
  }

}
