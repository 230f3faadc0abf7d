/*
 * Checked exception that pairs a message with the RemoteException that caused it.
 */
package de.brivetor.client.guiutil.exception;

import java.rmi.RemoteException;

public class AccessDeniedException extends Exception {

	private static final long serialVersionUID = -4012687962848683353L;

	public AccessDeniedException(String message, RemoteException e) {
		super(message, e);
	}

}
