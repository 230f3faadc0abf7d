/*
 * Translates the pressed dialog button into a VB message-box result code, whose meaning depends on
 * the button layout in the given flags.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.guiutil.ELODialog;

/**
 * Represents a visual basic button value.
 */
public class VbButton {
    private static final int ERROR = -1;
    private static final int VB_OK = 1;
    private static final int VB_CANCEL = 2;
    private static final int VB_YES = 6;
    private static final int VB_NO = 7;
    private final ELODialog.Button button;

    VbButton(ELODialog.Button buttonPressed) {
        button = buttonPressed;
    }

    /**
     * In yes/no layouts OK becomes Yes (6) and ABORT becomes No (7); otherwise they become OK (1)
     * and Cancel (2). Any other button yields -1.
     */
    public int getValue(VbFlags flags) {
        if (flags.isYesNo()) {
            if (button == ELODialog.Button.OK) {
                return VB_YES;
            } else if (button == ELODialog.Button.ABORT) {
                return VB_NO;
            }
        } else {
            if (button == ELODialog.Button.OK) {
                return VB_OK;
            } else if (button == ELODialog.Button.ABORT) {
                return VB_CANCEL;
            }
        }
        return ERROR;
    }
}
