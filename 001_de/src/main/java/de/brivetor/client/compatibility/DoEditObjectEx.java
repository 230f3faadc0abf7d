package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Erweiterte Editierfunktion mit verschiedenen Modi
 * wie Suchen und Editieren.
 *
 */
class DoEditObjectEx {

    private static final Log log = LogFactory.getLog(DoEditObjectEx.class);
    /** Hauptfenster wird nicht minimiert. */
    private static final Int32 DO_NOT_MINIMIZE = new Int32(0);
    /** Handle verweist stets auf das Hauptfenster des Clients. */
    private static final Int32 STANDARD_HANDLE = new Int32(-1);
    /** Standard-Modus des DoEditObjectExModes im Dialog. */
    private static final Int32 EDIT_MODE = new Int32(1);
    /** Bei fehlender Anmeldung oder Fehlern beim Aufruf des Dialogs. */
    private final static Int32 ERROR = new Int32(-1);

    /** Anzuzeigender Modus im Dialog. */
    private final DoEditObjectExMode mode;
    /**
     * Minimizes the main frame before the dialog opens, if requested.
     */
    private final DoEditObjectExMinimize minimize;
    /** Daten des Clients. */
    private final Globals globals;

    /**
     * Initialisierung.
     *
     * @param mode
     *            Anzuzeigender Modus im Dialog.
     * @param handle
     *            Handle auf das Hauptfenster des Dialogs.
     * @param minimize
     *            Verkleinert das Hauptfenster bei Ausführung (1 = true, 0 = false).
     * @param globals
     *            Daten des Clients.
     */
    DoEditObjectEx(final Int32 mode, final Int32 handle, final Int32 minimize, final Globals globals) {
        this.globals = globals;
        this.mode = new DoEditObjectExMode(mode, globals);
        this.minimize = new DoEditObjectExMinimize(minimize, globals);
    }

    /**
     * Initialisierung.
     *
     * @param globals
     *            Daten des Clients.
     */
    DoEditObjectEx(final Globals globals) {
        // Defaults: mode 1 (edit), handle -1, no minimizing.
        this(EDIT_MODE, STANDARD_HANDLE, DO_NOT_MINIMIZE, globals);
    }

    /**
     * Inhalt der Methode.
     *
     * @return Int32-Wert, der die Schaltfläche repräsentiert,
     *         die vom Nutzer des Dialogs gedrückt wurde.
     */
     Int32 execute() {
        // Without a login the client neither minimizes nor opens a dialog.
        if (!globals.activeUserId.isValidUser()) {
            return ERROR;
        }
        minimize.execute();
        AtomicReference<Int32> res = new AtomicReference<>();
        try {
            // The dialog must run on the Swing event thread; invokeAndWait blocks until it closes,
            // so this must not be called from the EDT.
            SwingUtilities.invokeAndWait(() -> res.set(mode.showDialog()));
        } catch (InvocationTargetException | InterruptedException exc) {
            // An interrupt or a failure inside the dialog call yields ERROR (-1).
            res.set(ERROR);
            log.warn("failed to invoke ui", exc);
        }
        return res.get();
    }
}
