/*
 * Puts the OkButtonEnabler contract into effect for an ELODialog by switching that dialog's OK
 * button on or off.
 */
package de.brivetor.client.indexdialog;

import de.brivetor.client.guiutil.ELODialog;

public class ELODialogOkEnabler extends OkButtonEnabler {
    private ELODialog parentDialog;

    public ELODialogOkEnabler(ELODialog parentDialog) {
        this.parentDialog = parentDialog;
    }

    // //////////////////////////////////////////////////////////////////////////////////////////
    // // Externe Methoden
    // //////////////////////////////////////////////////////////////////////////////////////////

    // ----- OkButtonEnabler -----

    @Override
    public void setOkEnabled(boolean enabled) {
        // Uses the dialog's OK button directly, so the dialog must already have that button when
        // this is called.
        parentDialog.getButtonOk().setEnabled(enabled);
    }

}
