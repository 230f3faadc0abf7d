/*
 * Resolves a user name to an Int32 according to the mode passed in: mode 0 goes through
 * LookupUserName, modes 1 and 2 through UserFilter's NT and Outlook name searches, and any other
 * mode yields -1.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

class FindUserEx {
    private final String userName;
    private final FindUserMode mode;
    private final Globals globals;

    FindUserEx(BStr userName, Int32 mode, Globals globals) {
        this.userName = userName.getValue();
        this.mode = new FindUserMode(mode);
        this.globals = globals;
    }

    Int32 findUserEx() {
        if (mode.isEloName()) {
            return new LookupUserName(userName, globals).lookupUserName();
        } else if (mode.isNtName()) {
            return new UserFilter(globals).findNtName(userName);
        } else if (mode.isOutlookName()) {
            return new UserFilter(globals).findOutlookName(userName);
        } else {
            return new Int32(-1);
        }

    }
}
