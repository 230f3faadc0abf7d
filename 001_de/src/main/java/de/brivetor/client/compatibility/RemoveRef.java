/*
 * Removes one reference of an object and returns an Int32 status. Checks run in order: an invalid
 * active user gives -1, reference number 0, the base path, gives -5, and a remote failure gives
 * -3. Otherwise the result of RemoveRefObjId is passed through, which is 0 or -2.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import java.rmi.RemoteException;

class RemoveRef {

	private static final Int32 NO_ACTIVE_WORKSPACE = new Int32(-1);

	private static final Int32 REMOVE_ERROR = new Int32(-3);

	private static final Int32 BASE_PATH_REF_NO = new Int32(-5);

	private final RemoveRefObjId objId;

	private final RemoveRefNo refNo;

	private final Globals globals;

	RemoveRef(Int32 iObjId, Int32 iRefNo, Globals globals) {
		objId = new RemoveRefObjId(iObjId);
		refNo = new RemoveRefNo(iRefNo);
		this.globals = globals;
	}

	Int32 execute() {
		if (!globals.activeUserId.isValidUser())
			return NO_ACTIVE_WORKSPACE;

		if (refNo.isBasePath())
			return BASE_PATH_REF_NO;

		try {
			return new Int32(objId.removeRef(refNo, globals));
		} catch (RemoteException e) {
			return REMOVE_ERROR;
		}
	}

}
