/*
 * Stores a key and value in the cookies held by globals, returning 1, or -1 with a logged warning
 * if the put throws. Both strings are read from the BStr arguments once, at construction.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sets a cookie.
 */
class SetCookie
{
    private static final Log logger = LogFactory.getLog(SetCookie.class);

    private static final Int32 OK = new Int32(1);
    private static final Int32 ERROR = new Int32(-1);

    private final String key;
    private final String value;
    private final Globals globals;

    SetCookie(BStr ident, BStr value, Globals globals)
    {
        this.key = ident.getValue();
        this.value = value.getValue();
        this.globals = globals;
    }

    Int32 execute()
    {
        try {
            globals.cookies.put(key, value);
            return OK;
        } catch (Exception e) {
            logger.warn(e);
            return ERROR;
        }
    }
}
