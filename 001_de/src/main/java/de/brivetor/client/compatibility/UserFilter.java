/*
 * Looks up a user id by matching a name against one entry of each user's userProps, fetched from
 * the server on every call. findNtName compares entry 0 and findOutlookName compares entry 1.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.CheckoutUsersC;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.UserInfo;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class UserFilter {
    private static final Int32 ERROR = new Int32(-1);
    private static final Log logger = LogFactory.getLog(UserFilter.class);
    private final Globals globals;

    UserFilter(Globals globals) {
        this.globals = globals;
    }

    Int32 findNtName(String userName) {
        return findName(userName, 0);
    }

    Int32 findOutlookName(String userName) {
        return findName(userName, 1);
    }

    /**
     * Returns the id of the first user or group whose chosen entry equals userName exactly, case
     * included. No match or a RemoteException gives -1. A null entry never matches, because equals
     * is called on userName.
     */
    private Int32 findName(String userName, int prop) {
        try {
            for (UserInfo userInfo : allUsers()) {
                String ntName = userInfo.getUserProps()[prop];
                if (userName.equals(ntName))
                    return new Int32(userInfo.getId());
            }
            return ERROR;
        } catch (RemoteException e) {
            logger.warn(e);
            return ERROR;
        }
    }

    private UserInfo[] allUsers() throws RemoteException {
        return globals.ix().checkoutUsers(null, CheckoutUsersC.ALL_USERS_AND_GROUPS, LockC.NO);
    }
}
