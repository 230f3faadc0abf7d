/*
 * Refreshes the workspace's in-tray list and returns 1. Any exception thrown by the refresh is
 * logged as a warning and reported as -1 instead.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ReloadPL implements ClickOnAction {
    private static final Log logger = LogFactory.getLog(ReloadPL.class);

    @Override
    public int execute(Globals globals) {
        try {
            globals.workspace.getInTrayList().refresh();
            return 1;
        } catch (Exception e) {
            logger.warn(e);
            return -1;
        }
    }
}
