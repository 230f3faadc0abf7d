package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.treeselectdialog.TreeSelectDialog;

import java.io.File;

/**
 * Öffnet einen Eintragsauswahl-Dialog, wobei der Dialog-Typ
 * als Parameter dem Konstruktor dieser Klasse übergeben wird.
 *
 */
class DialogFactory {

    /** Standard-Root. */
    private static final Int32 DEFAULT_ROOT = new Int32(1);
    /** Standard-objectId. */
    private static final Int32 DEFAULT_OBJID = new Int32(-1);

    /** Titel des zu öffenden Dialoges. */
    private String dialogTitle;
    /** Control, welches den Typ des Dialoges enthält. */
    private DoSelArcTreeControl control;
    /** objectId des Eintrages, welcher zu Beginn markiert sein soll. */
    private final int objectId;
    /** objectId der Wurzel des im Dialog dargestellten Ordnerbaumes. */
    private final int rootId;
    /** Daten des Clients. */
    private Globals globals;
    /** Pfad, in welchem der Registerkarten-Wechsel
     * im Eintragsauswahl-Dialog erfolgt sein soll. */
    private final File file;

    /**
     * Initialisierung.
     *
     * @param hwndParent derzeit nicht verwendet.
     * @param sDlgTitle Titel des zu öffnenden Dialoges.
     * @param nCtrl Wert, der den Typ des Dialoges eindeutig identifiziert.
     * @param nMinimize Derzeit nicht verwendet.
     * @param objId Eintrag, der zu Beginn markiert sein soll.
     * @param nRoot Wurzel des dargestellten Ordnerbaumes.
     * @param globals Daten des Clients.
     * @param file Pfad, innerhalb dessen der Registerkartenwechsel im Dialog erfolgen soll.
     */
    private DialogFactory(final Int32 hwndParent, final BStr sDlgTitle, final Int32 nCtrl, final Int32 nMinimize, final Int32 objId, final Int32 nRoot, final Globals globals, final File file) {
        this.dialogTitle = sDlgTitle.getValue();
        // nCtrl selects the dialog type; hwndParent and nMinimize are accepted only for signature
        // compatibility and are never stored.
        this.control = new DoSelArcTreeControl(nCtrl);
        this.rootId = (int)nRoot.getValue();
        this.objectId = (int)objId.getValue();
        this.globals = globals;
        this.file = file;
    }

    /**
     * Ruft den Dialog auf.
     *
     * @return Der geöffnete Dialog.
     */
    TreeSelectDialog createDialog() {
        return control.createDialog(globals, dialogTitle, rootId, objectId, file);
    }

    /**
     * Statische Konstruktor-Methode.
     */
    static DialogFactory create(final Int32 hwndParent, final BStr sDlgTitle, final Int32 nCtrl, final Int32 nMinimize, final Globals globals) {
        // Defaults: no preselected entry (-1), root 1, and no path for the tab switch.
        return new DialogFactory(hwndParent, sDlgTitle, nCtrl, nMinimize, DEFAULT_OBJID, DEFAULT_ROOT, globals, null);
    }

    /**
     * Statische Konstruktor-Methode.
     */
    static DialogFactory create(final Int32 hwndParent, final BStr sDlgTitle, final Int32 nCtrl, final Int32 nMinimize, final Int32 objId, final Globals globals) {
        // Like the short form, but preselects objId; the root stays 1 and there is no path.
        return new DialogFactory(hwndParent, sDlgTitle, nCtrl, nMinimize, objId, DEFAULT_ROOT, globals, null);
    }

    /**
     * Statische Konstruktor-Methode.
     */
    static DialogFactory create(final Int32 hwndParent, final BStr sDlgTitle, final Int32 nCtrl, final Int32 nMinimize, final Int32 objId, final Int32 nRoot, final Globals globals) {
        // file stays null, so no tab switch path is passed to the dialog.
        return new DialogFactory(hwndParent, sDlgTitle, nCtrl, nMinimize, objId, nRoot, globals, null);
    }

    /**
     * The only factory that passes a non-null path for the tab switch.
     */
    static DialogFactory create(Int32 hwndParent, BStr sDlgTitle, Int32 nCtrl, Int32 nMinimize, Int32 objId, Int32 nRoot, Globals globals, File file) {
        return new DialogFactory(hwndParent, sDlgTitle, nCtrl, nMinimize, objId, nRoot, globals, file);
    }
}
