package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import javax.swing.JFileChooser;

/**
 * Repräsentiert den Typ eines zu öffnenden Dialoges.
 * Wird dieser nicht eindeutig repräsentiert, wird eine Runtime-Exception geworfen.
 *
 */
class DialogType {

    /** Mögliche Typen des Dialoges. */
    private static final int OPEN_DIALOG = 1;
    /**
     * Any value other than 1 or 2 is invalid and makes showDialog throw a RuntimeException; check
     * isValid first.
     */
    private static final int SAVE_DIALOG = 2;

    /** Typ des Dialogs. */
    private final int dialogType;

    /**
     * Initialisierung.
     *
     * @param iType Typ des Dialoges.
     */
    DialogType(final Int32 iType) {
        this.dialogType = (int)iType.getValue();
    }

    /**
     * Prüft, ob der eingegebenen Dialog-Typ gültig ist.
     *
     * @return Falls er eindeutig repräsentiert wird.
     */
    boolean isValid() {
        return dialogType == OPEN_DIALOG || dialogType == SAVE_DIALOG;
    }

    /**
     * Öffnet den Dialog.
     *
     * @param globals Daten des Clients.
     * @return <i>True</i>, falls der Nutzer die erfolgreiche Ausführung des Dialoges bestätigt hat.
     */
    boolean showDialog(final Globals globals) {
        OpenSaveConfiguration configuration = new OpenSaveConfiguration(globals);
        JFileChooser fileChooser = configuration.fileChooser();
        // This blocks until the user closes the modal chooser, which is owned by the client main
        // frame.
        int returnVal = showDialog(fileChooser, globals);
        boolean approve = isApprove(returnVal);
        // The selection is stored only on approval, so a cancel leaves the previous configuration
        // unchanged.
        if (approve) {
            configuration.setFile(fileChooser.getSelectedFile());
            configuration.setFiles(fileChooser.getSelectedFiles());
        }
        return approve;
    }

    /*
     * Öffnen des Dialoges.
     *
     * @param fileChooser File-Chooser, welcher den Dialog enthält.
     * @param globals Daten des Clients.
     * @return Rückgabewert, ob der Nutzer die erfolgreiche Ausführung des Dialoges bestätigt hat.
     */
    private int showDialog(final JFileChooser fileChooser, final Globals globals) {
        if (dialogType == OPEN_DIALOG) {
            return fileChooser.showOpenDialog(globals.workspace.getFrame());
        }
        if (dialogType == SAVE_DIALOG) {
            return fileChooser.showSaveDialog(globals.workspace.getFrame());
        }
        throw new RuntimeException("Invalid type: " + dialogType);
    }

    /**
     * Überprüft, ob der Nutzer den Dialog bestätigt hat.
     *
     * @param returnVal Rückgabe-Wert des JFileChooser-Dialoges.
     * @return <i>True</i>, falls der Nutzer bestätigt hat.
     */
    private boolean isApprove(final int returnVal) {
        return returnVal == JFileChooser.APPROVE_OPTION;
    }
}
