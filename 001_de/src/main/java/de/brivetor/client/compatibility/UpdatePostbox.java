/*
 * Refreshes the intray view on the Swing event thread and returns its row count as an Int32. It
 * returns -1 when the user is invalid or any step fails.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.function.FctRefreshView;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Aktualisiert den Posteingang
 */
class UpdatePostbox {
    private static final Log logger = LogFactory.getLog(de.brivetor.client.compatibility.UpdatePostbox.class);
    private static final Int32 ERROR = new Int32(-1);
    private final Globals globals;

    UpdatePostbox(Globals globals) {
        this.globals = globals;
    }

    Int32 execute() {
        if (!globals.activeUserId.isValidUser()) {
            logger.warn("Invalid user");
            return ERROR;
        }
        // Starts at ERROR and is overwritten only after the refresh and row count succeed, so any
        // exception on the event thread leaves -1. The atomic reference carries the value back
        // from that thread.
        final AtomicReference<Int32> returnValue = new AtomicReference<Int32>(ERROR);
        try {
            // invokeAndWait blocks until the refresh finishes, so the value read at the end is
            // final; it cannot be called from the event thread itself.
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    try {
                        globals.switchToIntrayView();
                        new FctRefreshView(globals.workspace).execute();
                        int rowCount = globals.workspace.getInTrayList().getModel().getRowCount();
                        returnValue.set(new Int32(rowCount));
                    } catch (Exception e) {
                        logger.warn("UpdatePostbox error", e);
                    }
                }
            });
        } catch (Exception exc) {
            logger.warn("invoking ui failed: ", exc);
        }
        return returnValue.get();
    }
}
