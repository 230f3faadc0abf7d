/*
 * Classifies a RemoteException by parsing its string form into index server exception data, and
 * tells whether it is the not-found type.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;

import java.rmi.RemoteException;

class RemoteExceptionWrapper {

	private final RemoteException remoteException;

	RemoteExceptionWrapper(RemoteException remoteException, Globals globals) {
		this.remoteException = remoteException;
	}

	/**
	 * The declared RemoteException lets a parsing failure reach the caller.
	 */
	boolean isNotFound() throws RemoteException {
		IXExceptionData exd = IXExceptionParser.parse(remoteException.toString());
		// 5023: "not found" exception type of the index server
		return exd.getExceptionType() == 5023;
	}
}
