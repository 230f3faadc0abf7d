/*
 * Reuses the workspace-creation function in teamroom mode; it is enabled only when TeamroomRestAPI
 * reports a teamspace template for the workspace.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.webview.teamroom.createnew.CreateSpaceDialog;
import de.brivetor.client.webview.teamroom.rest.TeamroomRestAPI;

public class FctTeamroomCreateNew extends FctWorkspaceCreateNew {

    public FctTeamroomCreateNew(Workspace workspace) {
        super(workspace);
        // Assigned after super(...) returns, so the parent constructor runs before the mode is
        // Teamroom.
        mode = CreateSpaceDialog.Mode.Teamroom;
    }

    @Override
    public boolean isEnabled(SelectionInfo selection) {
        return TeamroomRestAPI.hasTeamspaceTemplate(workspace);
    }
}
