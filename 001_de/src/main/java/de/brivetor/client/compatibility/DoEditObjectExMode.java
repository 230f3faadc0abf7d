package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.ix.client.Sord;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Im Dialog verfügbare Modi.
 *
 */
class DoEditObjectExMode {

    private static final Log logger = LogFactory.getLog(DoEditObjectExMode.class);
    /** Editier-Modus. */
    private static final int EDIT = 1;
    /** Such-Modus. */
    private static final int SEARCH = 2;

    /** Bei erfolgreicher Ausführung des Dialogs. */
    private static final Int32 OK = new Int32(1);
    /** Bei abgebrochenem Dialogs. */
    private static final Int32 CANCEL = new Int32(2);
    /** Bei unbekanntem Modus oder Fehlern. */
    private static final Int32 ERROR = new Int32(-1);

    /** Zu öffnender Dialog-Modus. */
    private final int mode;
    /** Flag, ob die Masken-Liste im Dialog ausgeblendet werden soll. */
    private final boolean hideMasksList;

    /** Daten des Clients. */
    private final Globals globals;

    /**
     * Initialisierung.
     *
     * @param mode Anzuzeigender Dialog-Modus.
     * @param globals Daten des Clients.
     */
    DoEditObjectExMode(final Int32 mode, final Globals globals) {
        // The low four bits choose the mode: 0x11 gives SEARCH... e.g. 0x12 gives mode 2 (search)
        // with the mask list hidden.
        this.mode = (int)mode.getValue() & 0x0f;
        // Bit 0x10 hides the mask list, so 17 means edit with a hidden mask list.
        this.hideMasksList = ((int)mode.getValue() & 0x10) != 0;
        this.globals = globals;
    }

    /**
     * Zeigt den Dialog an.
     *
     * @return IntValue, der die gedrückte Schaltfläche
     * des Nutzers repräsentiert.
     */
    Int32 showDialog() {
        try {
            IndexDialog indexDialog = globals.workspace.getIndexDialog();
            indexDialog.minimizeAlways(hideMasksList);
            Int32 result;
            switch (mode) {
            case EDIT:
                showEditDialog(indexDialog);
                result = returnCode(indexDialog);
                break;
            case SEARCH:
                showSearchDialog(indexDialog);
                result = returnCode(indexDialog);
                break;
            default:
                logger.warn("unknown mode");
                result = ERROR;
                break;
            }
            // minimizeAlways is reset only on the normal path; if an exception is thrown, the flag
            // set above stays in effect.
            indexDialog.minimizeAlways(false);
            return result;
        } catch (Exception e) {
            logger.warn("showing indexdialog failed", e);
        }
        return ERROR;
    }

    /*
     * Öffnet den Dialog zur Bearbeitung des aktuellen Eintrags.
     */
    private void showEditDialog(final IndexDialog indexDialog) throws Exception {
        Sord sord = globals.oleEditInfo.getSord();
        String dialogTitle = "";
        indexDialog.showDialogNewEntry(sord, dialogTitle);
    }

    /**
     * Zeigt den Suchdialog an.
     *
     * @param indexDialog Client-seitiger Index-Dialog, welcher den Suchdialog enthält.
     * @throws Exception
     */
    private void showSearchDialog(final IndexDialog indexDialog) throws Exception {
        Sord sord = globals.oleEditInfo.getSord();
        if (globals.oleSIDateIso != null) {
            // An earlier end date is appended as "start...end" so that the dialog shows the range.
            sord.setIDateIso(sord.getIDateIso() + "..." + globals.oleSIDateIso.toString());
        }
        String dialogTitle = "";
        indexDialog.showSearchDialog(sord, dialogTitle);
        // Dokumentendatum: von...bis
        String idate = sord.getIDateIso();
        // After the dialog the range is split again, e.g. "20200101...20201231" keeps 20200101 in
        // the sord and 20201231 in oleSIDateIso.
        int splitPos = idate.indexOf("...");
        if (splitPos >= 0) {
            sord.setIDateIso(idate.substring(0, splitPos));
            globals.oleSIDateIso = new IsoDate(idate.substring(splitPos + 3));
        }
    }

    /*
     * Liest den Rückgabewert des Dialogs aus.
     *
     * @param indexDialog Dialog, dessen Ausführung getestet werden soll.
     * @return OK, falls der Dialog erfolgreich ausgeführt wurde.
     * CANCEL, falls der Dialog abgebrochen wurde.
     */
    private Int32 returnCode(final IndexDialog indexDialog) {
        return indexDialog.wasClosedByOK() ? OK : CANCEL;
    }
}
