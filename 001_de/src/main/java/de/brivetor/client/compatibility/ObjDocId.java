/*
 * Holds an object or document id from a native 32-bit integer as decimal text, and checks that
 * document out without a lock. The status decides whether the text goes in the first (object id)
 * or second argument of checkoutDoc; the other argument is left empty.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.LockC;

import java.rmi.RemoteException;

class ObjDocId {

	private final String objDocId;

	ObjDocId(Int32 objDocId) {
		this.objDocId = String.valueOf(objDocId.getValue());
	}

	EditInfo checkoutDoc(ObjDocStatus status, Globals globals) throws RemoteException {
		EditInfoC editInfoC = globals.workspace.getConnectionInfo().getConst().getEDIT_INFO();
		if (status.isObjectId())
			return globals.ix().checkoutDoc(objDocId, "", editInfoC.getMbDocument(), LockC.NO);
		else
			return globals.ix().checkoutDoc("", objDocId, editInfoC.getMbDocument(), LockC.NO);
	}

}
