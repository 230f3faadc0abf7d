/*
 * Returns the auto-dialog value at the given index as a BStr, or the string "-1" when no auto
 * dialog is set in globals.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

class GetAutoDlgValue {
    private static final BStr ERROR = new BStr("-1");
    private final int index;
    private final Globals globals;

    GetAutoDlgValue(Int32 iIndex, Globals globals) {
        this.index = (int) iIndex.getValue();
        this.globals = globals;
    }

    BStr execute() {
        if (globals.autoDialog == null) {
            return ERROR;
        }
        return new BStr(globals.autoDialog.get(index));
    }

}
