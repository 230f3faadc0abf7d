/*
 * Checks in the reminder held in globals.oleReminder through ReminderId and returns an Int32
 * status. An invalid active user gives ERROR (-1), and a missing reminder or one without a name
 * gives INVALID_REMINDER (-4). A remote error with code 5023 gives NOT_FOUND (-3), any other gives
 * OTHER_ERROR (-2), and a failure while classifying the error gives ERROR.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import java.rmi.RemoteException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class WriteWv {

    private static final Log logger = LogFactory.getLog(WriteWv.class);

    private static final Int32 OK = new Int32(1);
    private static final Int32 ERROR = new Int32(-1);
    private static final Int32 OTHER_ERROR = new Int32(-2);
    private static final Int32 NOT_FOUND = new Int32(-3);
    private static final Int32 INVALID_REMINDER = new Int32(-4);

    private final ReminderId reminderId;
    private final Globals globals;

    WriteWv(Int32 lWvId, Globals globals) {
        this.globals = globals;
        this.reminderId = new ReminderId(lWvId);
    }

    Int32 execute() {
        if (!globals.activeUserId.isValidUser()) {
            logger.error("Invalid user: " + globals.activeUserId);
            return ERROR;
        }
        // The user check comes first, so an invalid user reports ERROR even when the reminder is
        // also invalid.
        if (!isValidReminder()) {
            logger.warn("Invalid reminder.");
            return INVALID_REMINDER;
        }
        try {
            reminderId.checkinReminder(globals);
            return OK;
        } catch (RemoteException e) {
            logger.warn(e);
            try {
                if (globals.isException(e, 5023)) {
                    return NOT_FOUND;
                }
                return OTHER_ERROR;
            } catch (RemoteException e1) {
                logger.warn(e1);
                return ERROR;
            }
        }
    }

    private boolean isValidReminder() {
        // commons-lang3 isEmpty treats a null name like an empty one, so both count as invalid.
        return globals.oleReminder != null && !StringUtils.isEmpty(globals.oleReminder.getName());
    }
}
