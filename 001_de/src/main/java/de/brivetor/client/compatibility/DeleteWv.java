package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.utils.net.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Löscht einen Erinnerungseintrag.
 *
 */
class DeleteWv {

    /** Logger. */
    private final static Log logger = LogFactory.getLog(DeleteWv.class);
    /** Bei fehlender Anmeldung. */
    private static final Int32 INVALID_USER = new Int32(-1);
    /** Bei Exceptions. */
    private static final Int32 ERROR = new Int32(-2);
    /** Keine Fehler. */
    private static final Int32 OK = new Int32(1);

    /** Wrapper für den zu löschenden Erinnerungseintrag. */
    private final ReminderId reminderId;
    /** Daten des Clients. */
    private final Globals globals;

    /**
     * Initialisierung.
     *
     * @param lWvId
     *            Identifier des zu löschenden Erinnerungseintrages in Dezimal
     * @param iUserOwner
     *            Derzeit nicht benötigt.
     * @param globals
     *            Daten des Clients.
     */
    DeleteWv(final Int32 lWvId, final Int32 iUserOwner, final Globals globals) {
        this.globals = globals;
        // iUserOwner is ignored; only the reminder id is kept.
        reminderId = new ReminderId(lWvId);
    }

    /**
     * Inhalt der Methode.
     *
     * @return OK Bei Erfolg. INVALID_USER Bei fehlender Anmeldung. ERROR Bei Exceptions.
     */
    Int32 execute() {
        // Without a valid login nothing is deleted and -1 is returned.
        if (!globals.activeUserId.isValidUser()) {
            logger.warn("Invalid user.");
            return INVALID_USER;
        }
        try {
            reminderId.deleteReminder(globals);
            return OK;
        } catch (RemoteException e) {
            logger.warn(e);
            return ERROR;
        }
    }
}
