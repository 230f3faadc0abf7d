/*
 * Opens the dialog for creating a new space in the mode held by the protected mode field. The
 * field defaults to Workspace and a subclass can set it to Teamroom. An IOException while the
 * dialog is built is logged as a template loading error and shown in an exception dialog. The
 * function is enabled only when TeamroomRestAPI reports a workspace template.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.webview.teamroom.createnew.CreateSpaceDialog;
import de.brivetor.client.webview.teamroom.rest.TeamroomRestAPI;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctWorkspaceCreateNew extends AbstractFunction {

    private static final Log log = LogFactory.getLog(FctWorkspaceCreateNew.class);

    protected CreateSpaceDialog.Mode mode = CreateSpaceDialog.Mode.Workspace;

    public FctWorkspaceCreateNew(Workspace workspace) {
        super(workspace);
    }

    public void execute() throws Exception {

        try {
            new CreateSpaceDialog(workspace, mode).setVisible(true);
        } catch (IOException exc) {
            log.warn("error loading templates " + mode, exc);
            String errorTitle =
                mode == CreateSpaceDialog.Mode.Teamroom ? "TeamroomCreateNewErrorTitle" : "WorkspaceCreateNewErrorTitle";
            String errorText = "TeamroomCreateNewErrorTemplateText";
            ExceptionDialog.showExceptionDialog(workspace, errorTitle, errorText, exc);
        }

    }

    public boolean isEnabled(SelectionInfo selection) {
        return TeamroomRestAPI.hasWorkspaceTemplate(workspace);
    }

}
