/*
 * Counts the reminder tasks for a given reminder id through ReminderTaskId and returns the count
 * as an Int32. An invalid user gives -1 and a remote failure gives -2, and both cases are logged.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.utils.net.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class FindFirstWv {
	private final ReminderTaskId reminderId;
	private final Globals globals;

	FindFirstWv(Int32 iWvId, Globals globals) {
		this.globals = globals;
		reminderId = new ReminderTaskId(iWvId);
	}

	// liefere einen Integer (Anzahl)
	Int32 execute() {
		if (!globals.activeUserId.isValidUser()) {
			logger.warn("Invalid user: " + globals.activeUserId);
			return ERROR;
		}

		try {
			int count = reminderId.findReminderTasks(globals);
			return new Int32(count);
		} 
		catch (RemoteException e) {
			logger.warn(e);
			return READ_ERROR;
		}

	}
	
	private static final Log logger = LogFactory.getLog(FindFirstWv.class);
	private static final Int32 ERROR = new Int32(-1);
	private static final Int32 READ_ERROR = new Int32(-2);
}
