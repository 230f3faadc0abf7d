/*
 * Advances the shared note cursor for script callers, returning 1 when the new position is valid
 * and 0 otherwise, on an invalid user or on a remote error.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class FindNextNote {
    private static final Log logger = LogFactory.getLog(FindNextNote.class);
    private static final Int32 ERROR = new Int32(0);
    private static final Int32 OK = new Int32(1);
    private final Globals globals;

    FindNextNote(Globals globals) {
        this.globals = globals;
    }

    Int32 execute() {
        if (!globals.activeUserId.isValidUser()) {
            logger.error("Invalid user");
            return ERROR;
        }
        try {
            new EnsureOleEditInfo(globals).ensureOleEditInfo();
            // The index is incremented before validation, so a call that returns 0 still moves the
            // cursor.
            globals.findNoteIndex++;
            return globals.isValidNoteIndex() ? OK : ERROR;
        } catch (RemoteException e) {
            logger.error(e);
            return ERROR;
        }
    }

}
