/*
 * Resets the options being edited in the options dialog once the user confirms. A click first
 * shows a question dialog whose wording depends on whose options these are: global, a group, or a
 * user. Only an OK answer goes on to reset the local options for the option names collected by
 * OptionsTreeHelper. It then ensures the base list has a selection and redraws the dialog for that
 * entry through OptionsDialogHelper.
 */
package de.brivetor.client.newoptiondialog.actions;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.helper.OptionsDialogHelper;
import de.brivetor.client.newoptiondialog.helper.OptionsTreeHelper;
import de.brivetor.ix.client.UserName;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ResetOptionsButtonAction extends AbstractAction
{
  private static final long serialVersionUID = -7609780907039806046L;
  private static final Log log = LogFactory.getLog(ResetOptionsButtonAction.class);

  private Workspace workspace;

  private NewOptionsDialog optDialog;
  private ResourceBundle optionsDlgText;

  /**
   * Index chosen in the base options list when a reset finds it without a selection.
   */
  private static final int DEFAULT_SELECTED_INDEX = 0;

  public ResetOptionsButtonAction(Workspace workspace, NewOptionsDialog optDialog,
      ResourceBundle optionsDlgText)
  {
    putValue(AbstractAction.SMALL_ICON,
        ImageCache.getImageIcon("fctIconDelete", 16));
    putValue(AbstractAction.SHORT_DESCRIPTION,
        optionsDlgText.getString("ResetOptionsButton_Tooltip"));

    this.workspace = workspace;
    this.optDialog = optDialog;
    this.optionsDlgText = optionsDlgText;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    log.debug("called");

    ELODialog.Button result = showMessageDialog();

    if (result == ELODialog.Button.OK)
    {
      resetOptions();
    }
  }

  private ELODialog.Button showMessageDialog()
  {
    // The user id of the local options picks the wording. The global id is tested first, then a
    // list-cache name of type 0 gets the group texts. Everything else, including a null UserName,
    // gets the user texts.
    int userId = optDialog.getLocalOptions().getUserId();
    UserName user = workspace.getConnectionInfo().getListCache().getUserName(userId);

    // userId 9999 stands for the global options
    if (userId != -1 && userId == 9999)
    {
      return MessageDialog.showResource(workspace, "ResetOptionsGlobalTitle", "ResetOptionsGlobalText",
          MessageDialog.ICON_QUESTION, 2);
    }
    else if (user != null && user.getType() == 0)
    {
      return MessageDialog.showResource(workspace, "ResetOptionsGroupTitle", "ResetOptionsGroupText",
          MessageDialog.ICON_QUESTION, 2);
    }
    else
    {
      return MessageDialog.showResource(workspace, "ResetOptionsUserTitle", "ResetOptionsUserText",
          MessageDialog.ICON_QUESTION, 2);
    }
  }

  //reset all options 
  private void resetOptions()
  {
    // Reset works on this list of option names, built from the workspace and the local options,
    // not on the options object alone.
    ArrayList<String> optionsList = OptionsTreeHelper.getOptionsList(workspace, optDialog.getLocalOptions());

    optDialog.getLocalOptions().reset(optionsList);

    // Without this, getSelectedValue below would hand null to updateOptionsdialog.
    if (optDialog.getBaseOptionsList().isSelectionEmpty())
    {
      optDialog.getBaseOptionsList().setSelectedIndex(DEFAULT_SELECTED_INDEX);
    }

    // Redraws the dialog from the reset local options for the selected base entry.
    OptionsDialogHelper.updateOptionsdialog(workspace, optDialog, optDialog.getLocalOptions(), optionsDlgText,
        optDialog.getBaseOptionsList().getSelectedValue());
  }
}
