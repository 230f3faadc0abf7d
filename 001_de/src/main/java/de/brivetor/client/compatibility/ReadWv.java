/*
 * Updates the reminder with the given id through ReminderId when the active user is valid. It
 * returns 1 on success and -1 for an invalid user or a RemoteException.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.utils.net.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ReadWv {

	private static final Log logger = LogFactory.getLog(ReadWv.class);

	private static final Int32 ERROR = new Int32(-1);
	private static final Int32 OK = new Int32(1);

	private final ReminderId reminderId;
	private final Globals globals;

	ReadWv(Int32 lWvId, Globals globals) {
		this.globals = globals;
		this.reminderId = new ReminderId(lWvId);
	}

	Int32 execute() {
		if (!globals.activeUserId.isValidUser()) {
			logger.warn("Invalid user.");
			return ERROR;
		} else {
			try {
				reminderId.updateReminder(globals);
				return OK;
			} catch (RemoteException e) {
				logger.warn(e);
				return ERROR;
			}
		}

	}
}
