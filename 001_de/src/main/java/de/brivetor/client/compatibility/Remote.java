/*
 * Declares the index server calls this layer needs: a stream version check, plus creation of
 * sords, edit info and document masks by mask id.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.rmi.RemoteException;

interface Remote {

	boolean isOldStreamVersion();

	Sord createSord(String maskId) throws RemoteException;

	EditInfo createEditInfo(String maskId) throws RemoteException;

	DocMask checkoutDocMask(String maskId) throws RemoteException;
}
