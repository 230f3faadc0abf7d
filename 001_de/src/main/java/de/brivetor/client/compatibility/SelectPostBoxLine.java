/*
 * Selects a document line in the in-tray list after switching to the in-tray view. The check and
 * selection run on the Swing event dispatch thread while the caller waits, and the result comes
 * back through an AtomicReference. Without a valid user the call returns NO_WORKSPACE_ACTIVE at
 * once, before touching the UI.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.navigation.NavigationViewNotFoundException;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Selects document <code>lineNo</code> within the post box after switching
 * to the in-tray view. The selection runs on the event dispatch thread.
 */
class SelectPostBoxLine implements LineNumberReturnCodes
{
    private static final Log logger = LogFactory.getLog(SelectPostBoxLine.class);

    private final ListLineNo postBoxLineNo;
    private final Globals globals;

    SelectPostBoxLine(Int32 lineNo, Globals globals) throws NavigationViewNotFoundException
    {
        this(lineNo, new Int32(0), globals);
    }

    SelectPostBoxLine(Int32 lineNo, Int32 iMode, Globals globals) throws NavigationViewNotFoundException
    {
        // The in-tray list is resolved here, so a failure to find it surfaces from the constructor
        // rather than from execute.
        postBoxLineNo = new ListLineNo(lineNo, globals.workspace.getInTrayList());
        this.globals = globals;
    }

    @Override
    public Int32 execute()
    {
        if ( ! globals.activeUserId.isValidUser()) {
            return NO_WORKSPACE_ACTIVE;
        }

        // Preset to NO_WORKSPACE_ACTIVE so that if invokeAndWait throws or is interrupted, that
        // value is returned after the warning is logged.
        AtomicReference<Int32> returnValue = new AtomicReference<Int32>(NO_WORKSPACE_ACTIVE);

        try {
            SwingUtilities.invokeAndWait(new Runnable() {

                @Override
                public void run()
                {
                    // The view is switched only for a valid line; an invalid line leaves the
                    // current view untouched and yields INVALID_LINE_NUMBER.
                    if (postBoxLineNo.isValid()) {
                        globals.switchToIntrayView();
                        postBoxLineNo.select();
                        returnValue.set(LineNumberReturnCodes.OK);
                    } else {
                        returnValue.set(LineNumberReturnCodes.INVALID_LINE_NUMBER);
                    }
                }
            });
        } catch (Exception exc) {
            logger.warn("invoking ui failed: ", exc);
        }

        return returnValue.get();
    }
}
