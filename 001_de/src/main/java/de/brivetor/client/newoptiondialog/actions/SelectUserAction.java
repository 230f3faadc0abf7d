/*
 * Lets the user choose the user, option group or global entry whose options the administration
 * panel edits. A click first settles unsaved changes through the panel and stops if that returns
 * false. It then opens a single-selection UserSelectionDialog built from
 * createUserSelectionParameters. The chosen name goes to both the panel and the
 * OptionAdministrationInterface, or null goes to the interface on cancel, and the buttons are
 * refreshed. A RemoteException from any of these steps is logged and shown in an error dialog.
 */
package de.brivetor.client.newoptiondialog.actions;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.users.userpanel.selection.UserSelectionParameters;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.profile.OptionAdministationPanel;
import de.brivetor.client.newoptiondialog.profile.OptionAdministrationInterface;
import de.brivetor.client.userselection.UserSelectionDialog;
import de.brivetor.ix.client.UserName;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectUserAction extends AbstractAction
{
  private static final long serialVersionUID = -1226058902034417286L;
  private static final Log log = LogFactory.getLog(SelectUserAction.class);

  /**
   * Receives the selected name, or null after a cancel, and is asked for unsaved changes and to
   * update its buttons.
   */
  private OptionAdministrationInterface optAdm;

  private Workspace workspace;

  private OptionAdministationPanel optAdmPanel;

  public SelectUserAction(Workspace currentWorkspace,
      OptionAdministrationInterface optAdm, ResourceBundle optionsDlgText,
      OptionAdministationPanel optAdmPanel)
  {
    this.workspace = currentWorkspace;
    this.optAdm = optAdm;
    this.optAdmPanel = optAdmPanel;

    putValue(AbstractAction.SMALL_ICON, ImageCache.getImageIcon("UserIcon_16"));
    putValue(AbstractAction.NAME, optionsDlgText.getString("SelectUserButton"));
    putValue(AbstractAction.SHORT_DESCRIPTION,
        optionsDlgText.getString("SelectUserButtonTooltip"));
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    log.debug("called");

    try
    {
      // Pending changes are dealt with before any selection dialog opens. A false answer from
      // showSaveChangesDialog ends the click with nothing changed.
      if (optAdm.hasUnsavedChanges())
      {
        boolean canClose = optAdmPanel.showSaveChangesDialog();
        if (!canClose)
        {
          //do not continue
          return;
        }
      }

      doUserSelection();
    }
    catch (RemoteException exc)
    {
      log.debug("Exception while showing the user selection dialog: ", exc);

      MessageDialog.showException(workspace, exc, "SelectUserErrorTitle",
          "SelectUserErrorText");
    }
  }

  private void doUserSelection() throws RemoteException
  {
    log.debug("called");

    UserSelectionParameters userSelParam = createUserSelectionParameters();
    UserSelectionDialog userSelDialog = new UserSelectionDialog(workspace,
        userSelParam);

    userSelDialog.getButtonOk().setEnabled(false);
    userSelDialog.setLastUsedOption(
        "EloJ.S.LastUsedUsersAndOptiongroups");
    userSelDialog.requestFocusInFilter();
    userSelDialog.setVisible(true);

    if (userSelDialog.wasClosedByOK())
    {
      // The parameters allow exactly one selected entry, so only the first element of the
      // selection is read.
      UserName user = userSelDialog.getSelected().get(0);

      optAdmPanel.setUser(user);
      optAdm.setUser(user);
    }
    else
    {
      // On cancel only the interface is cleared. The panel keeps the user it had before.
      optAdm.setUser(null);
    }

    // Runs on both paths, so the buttons follow either the new user or the cleared one.
    optAdm.updateButton();
  }

  private UserSelectionParameters createUserSelectionParameters()
  {
    log.debug("called");

    UserSelectionParameters userSelParam = new UserSelectionParameters();

    // Offers users, option groups, the global entry and invisible entries, with exactly one entry
    // required and allowed.
    userSelParam.addUsers().addOptionGroups().addGlobal().showInvisible();
    userSelParam.setMinSelectionCount(1).setMaxSelectionCount(1)
        .setSingleSelection();

    //sub-admins without admin rights only get the users they own
    if (workspace.getConnectionInfo().hasSubAdminRight()
        && !workspace.getConnectionInfo().hasAdminRight())
    {
      userSelParam.hideUnowned();
    }

    return userSelParam;
  }
}
