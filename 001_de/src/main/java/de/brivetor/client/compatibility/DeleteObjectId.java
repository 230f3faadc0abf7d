package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.ioutil.SordUtil;

/**
 * Löscht ein Objekt, dessen Identifier als
 * Parameter dieser Klasse angegeben wird.
 *
 */
class DeleteObjectId {

    /** Identifier des Objektes. */
    private final int objectId;
    /** Daten des Clients. */
    private final Globals globals;

    /**
     * Initialisierung.
     *
     * @param iObjId
     *            Zu löschender Identifier in Dezimal.
     * @param globals
     *            Daten des Clients.
     */
    DeleteObjectId(final Int32 iObjId, final Globals globals) {
        // Narrowed to int; the value passed in is the decimal object id.
        this.objectId = (int) iObjId.getValue();
        this.globals = globals;
    }

    /**
     * Inhalt der Methode.
     *
     * @return true Bei Erfolg.
     * @throws Exception
     *             Bei fehlender Zugriffsberechtigung.
     */
    boolean delete() throws Exception {
        // Passes -1 and null as the fixed extra arguments, so only the object id varies between
        // calls.
        return SordUtil.deleteObject(globals.workspace, -1, objectId, null);
    }
}
