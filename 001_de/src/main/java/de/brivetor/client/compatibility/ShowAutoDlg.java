package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

/**
 * Results:
 * <ul>
 * <li>-1: No dialog available, error
 * <li>0: Dialog closed by cancel
 * <li>1: Dialog closed by OK
 * </ul>
 */
class ShowAutoDlg
{
    private static final Int32 ERROR = new Int32(-1);
    private static final Int32 OK = new Int32(1);
    private static final Int32 CANCEL = new Int32(0);

    private final Globals globals;

    ShowAutoDlg(Globals globals)
    {
        this.globals = globals;
    }

    Int32 execute()
    {
        if (globals.autoDialog == null) {
            return ERROR;
        }
        // For a modal dialog this call blocks until it is closed, so the OK state can be read
        // afterward.
        globals.autoDialog.setVisible(true);

        return globals.autoDialog.wasClosedByOK() ? OK : CANCEL;
    }

}
