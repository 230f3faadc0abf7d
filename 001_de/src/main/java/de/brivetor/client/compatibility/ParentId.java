package de.brivetor.client.compatibility;

import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;

import java.rmi.RemoteException;

import org.apache.commons.lang3.StringUtils;

class ParentId {
	private final String objectId;

	ParentId(String indexServerIndex) {
		objectId = indexServerIndex;
	}
	
	/**
	 * Empty, "0" and "ERROR" count as no parent; ERROR is what option queries return on failure.
	 */
	boolean isValid() {
		return !(StringUtils.isEmpty(objectId)
			|| objectId.equals("0")
			|| objectId.equals("ERROR"));
	}
	
	/**
	 * Checks out the sord identified by the parent id (or objectId) and returns its Id.
	 * @param globals
	 * @return the ID of the corresponding sord
	 * @throws RemoteException
	 */
	int checkoutSord(Globals globals) throws RemoteException {
		EditInfoC editInfoC = globals.workspace.getConnectionInfo().getConst().getEDIT_INFO();
		// Checked out without a lock, only to turn the given id into the numeric object id.
		EditInfo editInfo = globals.ix().checkoutSord( objectId,  editInfoC.getMbOnlyId(), LockC.NO );
		Sord sord = editInfo.getSord();
		return sord.getId();
	}
	
}
