/*
 * Wraps the numeric object id given to GetEntryName. A value of 0 means the current selection, and
 * any other value is checked out from the server to read the entry's name.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.rmi.RemoteException;

class GetEntryNameObjId {

	private final int objId;
	private final Globals globals;

	GetEntryNameObjId(Int32 objId, Globals globals) {
		this.objId = (int) objId.getValue();
		this.globals = globals;
	}

	boolean isSelectedItem() {
		return objId == 0;
	}

	BStr sordName() throws RemoteException {
		SordC sordC = globals.workspace.getConnectionInfo().getConst().getSORD();
		String objectId = String.valueOf(objId);
		// The SordZ is built from the mbName of the server's SORD constant, and the checkout
		// passes LockC.NO, so no lock is taken.
		EditInfoZ editInfoZ = new EditInfoZ(0l, new SordZ(sordC.getMbName()));
		EditInfo editInfo = globals.ix().checkoutSord(objectId, editInfoZ, LockC.NO);
		Sord sord = editInfo.getSord();
		return new BStr(sord.getName());
	}
}
