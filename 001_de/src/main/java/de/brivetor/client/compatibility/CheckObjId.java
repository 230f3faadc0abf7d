/*
 * Holds the caller's object id, where 0 selects the object already loaded in the OLE edit info.
 * Any other id is checked out by its decimal string without locking. The SordZ mask asks only for
 * the ACL member, so other members of the returned Sord are not requested.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.rmi.RemoteException;

/**
 * Adapter for the object id parameter of the access right check.
 *
 */
class CheckObjId {
	private final int objId;

	CheckObjId(final Int32 objId) {
		this.objId = (int) objId.getValue();
	}

	boolean isReadInternal() {
		return this.objId == 0;
	}

	Sord checkoutSord(final Globals globals) throws RemoteException {
		final SordC sordC = globals.workspace.getConnectionInfo().getConst().getSORD();
		final EditInfoZ editInfoZ = new EditInfoZ(0L, new SordZ(sordC.getMbAcl()));
		final EditInfo editInfo = globals.ix().checkoutSord(String.valueOf(objId), editInfoZ, LockC.NO);
		return editInfo.getSord();
	}
}
