/*
 * Passes the current edit info's sord to the UI: the connection's list cache is told of the change
 * first, then the workspace refreshes its archive view.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.ix.client.Sord;

class UserInterface {
    private final Globals globals;

    UserInterface(Globals globals) {
        this.globals = globals;
    }

    void updateCurrentSord() {
        Sord sord = globals.oleEditInfo.getSord();
        globals.workspace.getConnectionInfo().getListCache().sordChanged(sord);
        // refresh modified entries
        globals.workspace.refresh(NavigationActions.REFRESH_ARCHIVE);
    }
}
