/*
 * Sets one user property on the user held in globals, with index and value wrapped from the raw
 * call arguments at construction. It returns INVALID_INDEX (-1) when isValidIndex rejects the
 * index, and otherwise OK (1) after setUserProp.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class WriteUserProperty {

    private static final Log logger = LogFactory.getLog(WriteUserProperty.class);

    private static final Int32 INVALID_INDEX = new Int32(-1);

    private static final Int32 OK = new Int32(1);

    private final UserPropertyIndex index;
    private final UserPropertyValue value;
    private final Globals globals;

    WriteUserProperty(Int32 iPropNo, BStr sPropVal, Globals globals) {
        this.index = new UserPropertyIndex(iPropNo);
        this.value = new UserPropertyValue(sPropVal);
        this.globals = globals;
    }

    Int32 execute() {
        // The user info is ensured before the index check, so this call also runs for an invalid
        // index.
        new EnsureOleUserInfo(globals).ensureOleUserInfo();
        if (!index.isValidIndex()) {
            logger.warn("invalid index");
            return INVALID_INDEX;
        }
        index.setUserProp(value, globals);
        return OK;
    }
}
