/*
 * Checks out a document's edit info by object id through the ix service without a lock, requesting
 * only the Sord's id, type, lock id, ref paths and document version members.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.rmi.RemoteException;

class FileIds {
	private final String objectId;

	FileIds(String objectId, String docId) {
		this.objectId = objectId;
	}

	EditInfo checkoutDoc(Globals globals) throws RemoteException {
		SordC sordC = globals.workspace.getConnectionInfo().getConst().getSORD();
		EditInfoZ editInfoZ = new EditInfoZ(0L, new SordZ(sordC.getMbId() | sordC.getMbType() | sordC.getMbLockId() | sordC.getMbRefPaths() | sordC.getMbDocVersionMembers()));
		return globals.ix().checkoutDoc(objectId, null, editInfoZ, LockC.NO);
	}
}
