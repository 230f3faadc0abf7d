/*
 * Deletes a document mask by number, then clears the list cache's mask cache so later lookups
 * reread the masks.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import java.rmi.RemoteException;

class DeleteMask {
	private static final Int32 OK = new Int32(1);
	private static final Int32 ACCESS_DENIED = new Int32(-2);
	private static final Int32 OTHER_ERROR = new Int32(-3);
	private static final Int32 ERROR = new Int32(-1);

	private final MaskNo maskNo;
	private final Globals globals;

	DeleteMask(Int32 iMaskNo, Globals globals) {
		this.maskNo = new MaskNo(iMaskNo);
		this.globals = globals;
	}

	Int32 execute() {
		try {
			maskNo.deleteDocMask(globals);
			globals.workspace.getConnectionInfo().getListCache().clearMaskCache();
			return OK;
		} catch (RemoteException e) {
			try {
				if (globals.isException(e, 5024))
					return ACCESS_DENIED;
				else
					return OTHER_ERROR;
			} catch (RemoteException e2) {
				return ERROR;
			}
		}
	}
}
