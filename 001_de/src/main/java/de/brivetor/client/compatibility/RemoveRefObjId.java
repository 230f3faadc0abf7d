/*
 * Turns an object id into a string, checks out only that object's reference paths and name without
 * a lock, and hands the Sord to RemoveRefNo to delete the chosen reference.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.rmi.RemoteException;

class RemoveRefObjId {

	private final String objectId;

	RemoveRefObjId(Int32 iObjId) {
		objectId = String.valueOf(iObjId.getValue());
	}

	int removeRef(RemoveRefNo index, Globals globals) throws RemoteException {
		Sord sord = checkoutRefPaths(objectId, globals);
		return index.deleteRef(sord, globals);
	}

	private Sord checkoutRefPaths(String objectId, Globals globals) throws RemoteException {
		SordC sordC = globals.workspace.getConnectionInfo().getConst().getSORD();
		// Only the ref path and name member bits are joined by OR into the SordZ, and the edit
		// info part passes 0.
		EditInfoZ refPathsAndName =
		  new EditInfoZ(0L, new SordZ(sordC.getMbRefPaths() | sordC.getMbName()));
		return globals.ix().checkoutSord(objectId, refPathsAndName, LockC.NO).getSord();
	}

}
