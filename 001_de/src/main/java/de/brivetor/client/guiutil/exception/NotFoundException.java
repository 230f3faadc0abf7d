/*
 * Checked exception built from a message, optionally with the RemoteException that caused it as
 * its cause.
 */
package de.brivetor.client.guiutil.exception;

import java.rmi.RemoteException;

public class NotFoundException extends Exception {

	private static final long serialVersionUID = -5473365402115822895L;

	public NotFoundException(String message, RemoteException e) {
		super(message, e);
	}
	public NotFoundException(String message) {
		super(message);
	}

}
