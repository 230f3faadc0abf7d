/*
 * Dialog that creates a teamspace or a workspace, as its Mode says, using the form in
 * CreateSpacePanel. On OK it calls the REST API with the form values and refreshes the parent
 * entry in the list cache. It then opens the new space as a TeamroomView in the navigation bar and
 * adds or removes its tile. The dialog hides only after a successful create or when any other
 * button is pressed.
 */
package de.brivetor.client.webview.teamroom.createnew;

import byps.RemoteException;

import de.brivetor.client.function.FctTeamroomAsTile;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.webview.teamroom.TeamroomView;
import de.brivetor.client.webview.teamroom.rest.TeamroomRestAPI;
import de.brivetor.client.webview.teamroom.rest.Template;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CreateSpaceDialog extends ELODialog
{
  private static final long serialVersionUID = -396779645929399026L;

  public enum Mode
  {
    Teamroom, Workspace
  }

  private static final Log log = LogFactory.getLog(CreateSpaceDialog.class);

  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

  private Mode mode;
  private CreateSpacePanel contentPanel;

  public CreateSpaceDialog(Workspace workspace, Mode mode) throws IOException
  {
    super(workspace, ELODialog.DialogSize.SMALL, true);

    this.mode = mode;

    String title = switch (mode)
    {
      case Teamroom -> commonText.getString("CreateTeamspaceDialogTitleTeamroom");
      case Workspace -> commonText.getString("CreateTeamspaceDialogTitleWorkspace");
      default -> null;
    };

    this.setTitle(title);

    // Mode must be set before this line, because the panel's constructor reads getMode to build
    // its layout and components.
    this.contentPanel = new CreateSpacePanel(workspace, this);
    this.setWorkPanel(contentPanel);
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    super.actionPerformed(e);

    // buttonPressed is read after the base handler has run.
    switch (this.buttonPressed)
    {
      case OK:
        boolean result = createSpace();
        // On failure the dialog stays open, so the user can correct the input or retry.
        if (result)
          this.setVisible(false);
        break;

      default:
        this.setVisible(false);
        break;
    }
  }

  private boolean createSpace()
  {
    String name = this.contentPanel.getName();
    String description = this.contentPanel.getDescription();
    Template template = this.contentPanel.getTemplate();
    boolean asTile = this.contentPanel.isAddAsTile();
    boolean externalUsersEnabled = this.contentPanel.isExternalUsersEnabled();

    // Without a selected template the dialog stays open so the user can pick one.
    if (template == null)
      return false;

    try
    {
      String guid;
      SelectionInfo.ViewType type;
      // Only teamspaces take the description and the external-users flag. For workspaces those
      // form values are ignored.
      if (this.mode == Mode.Teamroom)
      {
        guid = TeamroomRestAPI.createTeamspace(this.workspace, name, description, template.getGuid(), externalUsersEnabled);
        type = SelectionInfo.ViewType.Teamroom;
      }
      else
      {
        guid = TeamroomRestAPI.createWorkspace(this.workspace, name, template.getGuid());
        type = SelectionInfo.ViewType.Workspace;
      }

      try
      {
        // refresh parent
        EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(guid);

        // Only a positive parent id is refreshed in the cache.
        if (editInfo.getSord().getParentId() > 0)
          this.workspace.getConnectionInfo().getListCache().addedToParent(editInfo.getSord().getParentId(), editInfo.getSord());
      }
      catch (RemoteException rex)
      { // exception type 5024 only skips the parent refresh, others are rethrown
        IXExceptionData excData = IXExceptionParser.parse(rex.getMessage());
        if (excData == null || excData.getExceptionType() != 5024)
          throw rex;
      }

      // The entered name serves as both the view name and the navigation label, and the view type
      // follows the mode.
      TeamroomView view = new TeamroomView(this.workspace, name, guid, type);
      this.workspace.getNavigationBar().addView(name, view);
      this.workspace.getNavigationBar().switchToNavigationView(view, false);

      // The checkbox value both adds and removes the tile.
      FctTeamroomAsTile.setAsTile(this.workspace, view.getButton().getTileData(), asTile);
      return true;
    }
    catch (IOException exc)
    {
      log.warn("error creating " + this.mode, exc);
      String errorTitle = this.mode == Mode.Teamroom ? "TeamroomCreateNewErrorTitle" : "WorkspaceCreateNewErrorTitle";
      String errorText = this.mode == Mode.Teamroom ? "TeamroomCreateNewErrorSaveText" : "WorkspaceCreateNewErrorSaveText";

      ExceptionDialog.showExceptionDialog(this.workspace, errorTitle, errorText, exc);
      return false;
    }
  }

  @Override
  public String getHelpIDString()
  {
    String s = switch (this.mode)
    {
      case Teamroom -> "CreateTeamspace";
      case Workspace -> "CreateWorkspace";
      default -> super.getHelpIDString();
    };
    return s;
  }

  public Mode getMode()
  {
    return this.mode;
  }

}
