package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import java.rmi.RemoteException;

/**
 * Löscht ein Objekt.
 *
 */
class DeleteObj {

    /** Bei Remote-Exceptions. */
    private static final Int32 ERROR = new Int32(-1);
    /** Bei keinen Fehlern. */
    private static final Int32 OK = new Int32(1);
    /** Bei Fehler beim löschen des Objektes. */
    private static final Int32 DELETE_ERROR = new Int32(-2);
    /** Bei fehlender Zugriffsberechtigung */
    private static final Int32 DELETE_ACCESS_DENIED = new Int32(-3);

    /** Identifier-Wrapper für das zu löschende Objekt. */
    private final DeleteObjectId objectId;
    /** Daten des Clients. */
    private final Globals globals;

    /**
     * Initialisierung.
     *
     * @param iObjId
     *            Identifier des zu löschenden Objektes in Dezimal.
     * @param globals
     *            Daten des Clients.
     */
    DeleteObj(final Int32 iObjId, final Globals globals) {
        objectId = new DeleteObjectId(iObjId, globals);
        this.globals = globals;
    }

    /**
     * Inhalt der Methode.
     *
     * @return OK Bei keinen Fehlern. ERROR Bei Remote-Exceptions DELETE_ERROR Bei Fehler beim löschen des Objektes. DELETE_ACCESS_DENIED Bei fehlender Zugriffsberechtigung
     */
    Int32 deleteObj() {
        try {
            // A false result from delete() is reported as ERROR (-1), not DELETE_ERROR.
            return objectId.delete() ? OK : ERROR;
        } catch (Exception e) {
            try {
                // Only error 5024 becomes DELETE_ACCESS_DENIED; every other exception becomes
                // DELETE_ERROR (-2).
                if (globals.isException(e, 5024)) {
                    return DELETE_ACCESS_DENIED;
                }
                return DELETE_ERROR;
            } catch (RemoteException e1) {
                return ERROR;
            }
        }
    }
}
