/*
 * Creates the shared reminder in Globals through the ix service on first use; later calls leave it
 * alone.
 */
package de.brivetor.client.compatibility;

import java.rmi.RemoteException;

class EnsureReminder {
	private final Globals globals;

	EnsureReminder(Globals globals) {
		this.globals = globals;
	}

	void ensureReminder() throws RemoteException {
		if (globals.oleReminder == null)
			globals.oleReminder = globals.ix().createReminder(""); //$NON-NLS-1$
	}


}
