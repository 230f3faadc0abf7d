/*
 * Looks up a script cookie by its key in the shared globals map and returns the stored value
 * wrapped in a BStr.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

class GetCookie {
    private final String key;
    private final Globals globals;

    GetCookie(BStr ident, Globals globals) {
        this.key = ident.getValue();
        this.globals = globals;
    }

    BStr execute() {
        String value = globals.cookies.get(key);
        return new BStr(value);
    }

}
