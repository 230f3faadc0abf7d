package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Note;

import java.rmi.RemoteException;

/**
 * Löscht die Notiz mit dem aktuellen Notiz-Index.
 *
 */
class DeleteNote {

    /** Bei fehlender Anmeldung. */
    private static final Int32 INVALID_USER = new Int32(-1);
    /** Keine Fehler. */
    private static final Int32 OK = new Int32(1);
    /** Bei Remote-Excpetion. */
    private static final Int32 ERROR = new Int32(-1);
    /** Bei ungültigem Notiz-Index. */
    private static final Int32 INVALID_NOTE_INDEX = new Int32(-2);
    /** Bei fehlender Zugriffsberechtigung auf den Eintrag. */
    private static final Int32 ACCESS_DENIED = new Int32(-4);
    /** Bei Locking-Konflikt. */
    private static final Int32 LOCKED = new Int32(-6);

    /** Daten des Clients. */
    private final Globals globals;

    /**
     * Initialisierung.
     *
     * @param globals
     *            Daten des Clients.
     */
    DeleteNote(final Globals globals) {
        this.globals = globals;
    }

    /**
     * Inhalt der Methode.
     *
     * @return OK Bei Erfolg. ERROR Bei einer Remote-Exception. INVALID_NOTE_INDEX Bei ungültigem Notiz-Index.
     */
    Int32 execute() {
        // A missing login is checked before the note index, so an invalid user always gets -1 even
        // when the index is also invalid.
        if (!globals.activeUserId.isValidUser()) {
            // INVALID_USER and ERROR share the value -1, so callers cannot tell them apart.
            return INVALID_USER;
        }
        if (globals.isValidNoteIndex()) {
            try {
                // findNoteIndex must lie inside the notes array; isValidNoteIndex guards this
                // before the array is read.
                Note note = globals.oleEditInfo.getNotes()[globals.findNoteIndex];
                globals.ix().deleteNotes(new String[]{String.valueOf(note.getId())}, LockC.NO);
                return OK;
            } catch (RemoteException e) {
                try {
                    // 5024 maps to ACCESS_DENIED and 5022 to LOCKED; any other server error is
                    // reported as an invalid note index.
                    if (globals.isException(e, 5024)) {
                        return ACCESS_DENIED;
                    }
                    if (globals.isException(e, 5022)) {
                        return LOCKED;
                    }
                    return INVALID_NOTE_INDEX;
                } catch (RemoteException e1) {
                    return ERROR;
                }
            }
        }
        return INVALID_NOTE_INDEX;
    }

}
