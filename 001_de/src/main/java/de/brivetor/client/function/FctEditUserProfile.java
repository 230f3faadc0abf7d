/*
 * Shows the profile of the logged-in user. It builds a show-user event from the active user's name
 * and id and hands it to MessageHelper together with this function's caller. The selection is
 * ignored: the no-argument execute forwards to the sidebar overload, and the function is always
 * enabled.
 */
package de.brivetor.client.function;

import de.brivetor.client.eloview.preview.communication.MessageHelper;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.UserName;
import de.brivetor.jsutils.communication.EventMessageFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctEditUserProfile extends AbstractFunction implements SidebarFunctionInterface {

    private static final Log log = LogFactory.getLog(FctEditUserProfile.class);

    public FctEditUserProfile(Workspace workspace) {
        super(workspace);
    }

    @Override
    public void execute() throws Exception {
        log.debug("called");

        execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
    }


    @Override
    public void execute(SelectionInfo selectionInfo, SelectionData selectionData, ViewController viewController) throws Exception {
        log.debug("called");
        // The active user comes from the connection, not from the selected elements.
        final UserName activeUser = workspace.getConnectionInfo().getActiveUser();
        // The numeric id is passed as a string through String.valueOf, because createShowUser is
        // called with name and id as strings.
        MessageHelper.handleShowUserEvent(workspace, caller, EventMessageFactory.createShowUser(activeUser.getName(), String.valueOf(activeUser.getId())));
    }

    @Override
    public boolean isEnabled(SelectionInfo selection) {
        return true;
    }
}
