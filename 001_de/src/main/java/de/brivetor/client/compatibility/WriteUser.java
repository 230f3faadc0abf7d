/*
 * Writes the user held in globals.oleUserInfo back to the server. After EnsureOleUserInfo, an
 * invalid user id returns NO_ACTIVE_USER_NUMBER (-1). Otherwise the user is checked in when
 * isValidUserName accepts the name and deleted when it does not, then the user cache is cleared
 * and OK (1) is returned. A remote error with code 5024 gives NORMAL_USER_TRIED_TO_WRITE (-3), and
 * any other gives AM_READ_ERROR (-4).
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class WriteUser {
    private static final Log logger = LogFactory.getLog(WriteUser.class);

    private static final Int32 OK = new Int32(1);

    private static final Int32 NO_ACTIVE_USER_NUMBER = new Int32(-1);
    private static final Int32 NORMAL_USER_TRIED_TO_WRITE = new Int32(-3);
    private static final Int32 AM_READ_ERROR = new Int32(-4);

    private final Globals globals;

    WriteUser(Globals globals) {
        this.globals = globals;
    }

    Int32 writeUser() {
        try {
            /*
             * UserWrite can only be called if UserRead was called before in the
             * same session.
             *
             * We assume this protocol is strictly followed.
             */

            new EnsureOleUserInfo(globals).ensureOleUserInfo();

            UserDetails userDetails = new UserDetails(globals.oleUserInfo);
            if (!userDetails.isValidUserId()) {
                return NO_ACTIVE_USER_NUMBER;
            } else {
                // A user that has a valid id but no valid name is deleted instead of written.
                if (userDetails.isValidUserName()) {
                    new UserCheckin(globals).checkin();
                } else {
                    new UserDelete(globals).delete();
                }

                // The cache is cleared only after a successful checkin or delete, not on the early
                // return or on an exception.
                new UserCache(globals).clear();
                return OK;
            }
        } catch (RemoteException e) {
            try {
                if (globals.isException(e, 5024)) {
                    return NORMAL_USER_TRIED_TO_WRITE;
                }
                return AM_READ_ERROR;
            } catch (RemoteException e1) {
                // A read error is reported when classifying the error itself fails.
                logger.warn("Could not classify user write error", e1);
                return AM_READ_ERROR;
            }
        }
    }
}
