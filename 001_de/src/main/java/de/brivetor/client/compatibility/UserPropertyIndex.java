/*
 * Holds a one-based user property number, valid from 1 to 8, and reads or writes the matching
 * zero-based entry of oleUserInfo's userProps.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

/**
 GetUserProp
 SetUserProp
 */
class UserPropertyIndex {
    private final int index;

    UserPropertyIndex(Int32 iPropNo) {
        this.index = (int) iPropNo.getValue();
    }

    boolean isValidIndex() {
        return 1 <= index && index <= 8;
    }

    BStr indexUserProps(Globals globals) {
        // The assert runs only when assertions are enabled, so callers must check isValidIndex
        // first; otherwise the index is used unchecked.
        assert(isValidIndex());
        String userProp = globals.oleUserInfo.getUserProps()[index - 1];
        return new BStr(userProp);
    }

    void setUserProp(UserPropertyValue value, Globals globals) {
        assert(isValidIndex());
        globals.oleUserInfo.getUserProps()[index - 1] = value.truncate(globals);
    }
}
