/*
 * Holds a user property value and cuts it to the server's maximum property length: with a limit of
 * 10, a 12-character value keeps its first 10 characters.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

class UserPropertyValue {
    private final String value;

    UserPropertyValue(BStr sPropVal) {
        this.value = sPropVal.getValue();
    }

    String truncate(Globals globals) {
        int max = globals.workspace.getConnectionInfo().getConst().getUSER_INFO().getLnUserProp();
        if (value.length() > max)
            return value.substring(0, max);
        return value;
    }
}
