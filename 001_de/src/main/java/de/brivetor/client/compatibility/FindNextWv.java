/*
 * Returns the next id from the shared findWvIds list and advances findWvIdsIndex, giving -1 when
 * the index check fails and -2 on any exception.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class FindNextWv {
    private static final Log logger = LogFactory.getLog(FindNextWv.class);
    private static final Int32 ERROR = new Int32(-1);
    private static final Int32 ERROR_2 = new Int32(-2);
    private final Globals globals;

    FindNextWv(Globals globals) {
        this.globals = globals;
    }

    Int32 execute() {
        try {
            if (!globals.isValidReminderIndex()) {
                logger.warn("Invalid index");
                return ERROR;
            }
            // Post-increment: the current position is read, then the index moves so the next call
            // returns the following id.
            int result = globals.findWvIds.get(globals.findWvIdsIndex++);
            return new Int32(result);
        } catch (Exception e) {
            logger.warn(e);
            return ERROR_2;
        }
    }
}
