/*
 * Creates and checks in notes for one object, keeping that object's int id as a string.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.NoteC;

import java.rmi.RemoteException;

class NoteHelper {

    private final Globals globals;
    private final String objectId;

    NoteHelper(int objectId, Globals globals) {
        this.globals = globals;
        this.objectId = Integer.toString(objectId);
    }

    int checkinNote(Note note) throws RemoteException {
        // The note is sent as a one-element array with all member flags and no lock, and the first
        // entry returned is the result.
        return globals.ix().checkinNotes(objectId, new Note[] { note }, NoteC.mbAll, LockC.NO)[0];
    }

    Note createNote() throws RemoteException {
        return globals.ix().createNote(objectId);
    }
}
