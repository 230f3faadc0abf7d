/*
 * Shows a message dialog in the workspace, built from a message, a header and a VB-style flag
 * value, and returns the pressed button as an Int32.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.guiutil.MessageDialog;

class MsgBox {

    private final Globals globals;

    private final String message;
    private final String header;
    private final VbFlags vbFlags;

    MsgBox(Globals globals, BStr message, BStr header, Int32 vbFlags) {
        this.globals = globals;
        this.message = message.getValue();
        this.header = header.getValue();
        this.vbFlags = new VbFlags(vbFlags);
    }

    Int32 msgBox() {
        MessageDialog dialog = MessageDialog.createDialog(globals.workspace, header, message, null, vbFlags.eloFlags());
        dialog.setVisible(true);
        // The pressed button is translated back into a return value with the same flags that chose
        // the dialog's buttons.
        VbButton vbButton = new VbButton(dialog.getButtonPressed());

        return new Int32(vbButton.getValue(vbFlags));
    }
}
