/*
 * Implements Remote on top of a ConnectionInfo. Each call reads its member-selection constants
 * from the connection's constants and passes them to the index server.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskC;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;

import java.rmi.RemoteException;

class RemoteConnection implements Remote {

	private final ConnectionInfo connectionInfo;

	RemoteConnection(ConnectionInfo connectionInfo) {
		this.connectionInfo = connectionInfo;
	}

	@Override
	public boolean isOldStreamVersion() {
		// The version strings are compared with String.compareTo, which is lexicographic. This
		// orders them correctly only while every zero-padded field keeps its width.
		return connectionInfo.getIxConnection().getStreamVersion().compareTo("7.00.000.047") < 0;
	}

	@Override
	public Sord createSord(String maskId) throws RemoteException {
		EditInfoC editInfoC = connectionInfo.getConst().getEDIT_INFO();
		// Only the sord of the created edit info is returned, requested with the sord member
		// selector of EDIT_INFO.
		return connectionInfo.getIx().createSord(null, maskId, editInfoC.getMbSord()).getSord();
	}

	@Override
	public EditInfo createEditInfo(String maskId) throws RemoteException {
		EditInfoC editInfoC = connectionInfo.getConst().getEDIT_INFO();
		SordC sordC = connectionInfo.getConst().getSORD();
		// Asks for the mask plus all sord members, and the whole EditInfo is returned rather than
		// only the sord.
		EditInfoZ editInfoZ = new EditInfoZ(editInfoC.getMbMask(), sordC.getMbAll());
		return connectionInfo.getIx().createSord(null, maskId, editInfoZ);
	}

	@Override
	public DocMask checkoutDocMask(String maskId) throws RemoteException {
		// Checks out the mask with all members and takes no lock.
		return connectionInfo.getIx().checkoutDocMask(maskId, DocMaskC.mbAll, LockC.NO);
	}

}
