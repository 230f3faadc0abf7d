/*
 * Wraps a numeric reminder id and runs reminder operations on the index server through Globals.
 * updateReminder puts a reminder into the shared globals.oleReminder: a new one when the id is
 * zero, otherwise one checked out without a lock. checkinReminder writes that same object back, so
 * updateReminder must run first; deleteReminder and editReminder work on the id alone.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.dialogs.reminderitemdialog.ReminderItemDialog;
import de.brivetor.client.ioutil.RemoteUtil;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Reminder;
import de.brivetor.utils.net.RemoteException;

class ReminderId {

	private static final int CANCEL = 0;

	private static final int OK = 1;

	private static final int CREATE_REMINDER = 0;

	private final int reminderId;

	ReminderId(Int32 lWvId) {
		reminderId = (int)lWvId.getValue();
	}

	void updateReminder(Globals globals) throws RemoteException {
		if (isCreateReminder())
			globals.oleReminder = globals.ix().createReminder("");
		else
			globals.oleReminder = globals.ix().checkoutReminders(new int[] {reminderId}, LockC.NO)[0];
	}

	private boolean isCreateReminder() {
		return reminderId == CREATE_REMINDER;
	}

	void checkinReminder(Globals globals) throws RemoteException {
		// Ids of zero or below are sent as -1 before check-in.
		int id = reminderId > 0 ? reminderId : -1;
		globals.oleReminder.setId(id);
		// The id the server returns replaces the one set above, so a new reminder carries its
		// assigned id afterwards.
		globals.oleReminder.setId(
		  globals.ix().checkinReminder(globals.oleReminder, null, false, LockC.NO)[0]);
	}

	void deleteReminder(Globals globals) throws RemoteException {
		globals.ix().deleteReminders(new int[] {reminderId}, LockC.NO);
	}

	int editReminder(Globals globals) throws java.rmi.RemoteException {
		Reminder reminder = RemoteUtil.getReminder(reminderId, globals.workspace.getConnectionInfo());
		ReminderItemDialog dlg = new ReminderItemDialog(globals.workspace, reminder);
		dlg.doShow();
		// Gives 1 when the dialog was closed by OK and 0 otherwise.
		return (dlg.wasClosedByOK() ? OK : CANCEL);
	}
}
