/*
 * Checks one note back in to the server and turns the outcome into Int32 status codes. execute
 * first checks the active user and the shared note index in Globals, so callers must set
 * oleEditInfo and findNoteIndex before calling it. The server checkin is made last, and a
 * RemoteException from it is mapped to a code by its server error number.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.NoteC;

import java.rmi.RemoteException;

/**
 * Updates a note set via put_Notes
 */
class UpdateNote {
    private static final Int32 ERROR = new Int32(-1);
    private static final Int32 OK = new Int32(1);
    private static final Int32 INVALID_INDEX = new Int32(-2);
    private static final Int32 ACCESS_DENIED = new Int32(-4);
    private static final Int32 LOCKED = new Int32(-6);
    private static final Int32 OTHER_ERROR = new Int32(-2);
    private final Globals globals;

    public UpdateNote(Globals globals) {
        this.globals = globals;
    }

    /**
     * UpdateNote
     * <p/>
     * Checks in the note at the current note index and maps server errors
     * to the legacy return codes.
     */
    Int32 execute() {
        if (!globals.activeUserId.isValidUser())
            return ERROR;
        if (!globals.isValidNoteIndex())
            return INVALID_INDEX;
        try {
            checkinNote();
        } catch (RemoteException e) {
            // Classifying the exception can itself throw, and a failure at that point yields ERROR
            // rather than one of the specific codes.
            try {
                // 5024: access denied, 5022: object locked
                if (globals.isException(e, 5024))
                    return ACCESS_DENIED;
                if (globals.isException(e, 5022))
                    return LOCKED;
                return OTHER_ERROR;
            } catch (RemoteException e1) {
                return ERROR;
            }
        }
        return OK;
    }

    private void checkinNote() throws RemoteException {
        // Picks the note at findNoteIndex from the current edit info's notes, relying on execute
        // having called isValidNoteIndex first.
        Note note = globals.oleEditInfo.getNotes()[globals.findNoteIndex];
        globals.ix().checkinNotes(null, new Note[]{note}, NoteC.mbAll, LockC.NO);
    }
}
