/*
 * Refreshes the appointments in the tasks view of the navigation bar. It returns ERROR (-1) when
 * the active user is invalid or the refresh throws, and OK (1) otherwise.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.navigation.NavigationActions;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class WvListInvalidate {

    private static final Log logger = LogFactory.getLog(WvListInvalidate.class);
    private static final Int32 ERROR = new Int32(-1);
    private static final Int32 OK = new Int32(1);
    private final Globals globals;

    WvListInvalidate(Globals globals) {
        this.globals = globals;
    }

    Int32 execute() {
        if (!globals.activeUserId.isValidUser()) {
            logger.warn("Invalid user");
            return ERROR;
        }
        try {
            globals.workspace.getNavigationBar().getTasksView().refresh(NavigationActions.REFRESH_APPOINTMENTS);
            return OK;
        } catch (Throwable e) {
            logger.warn(e);
            return ERROR;
        }
    }
}
