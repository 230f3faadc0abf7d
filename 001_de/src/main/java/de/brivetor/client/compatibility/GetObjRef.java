/*
 * Returns an object's reference path at a given index as a BStr. It returns "-1" if no valid user
 * is active, and "-2" if the server call fails or the index is out of range.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class GetObjRef {
	private static final Log logger = LogFactory.getLog(GetObjRef.class);
	private static final BStr ERROR = new BStr("-1");
	private static final BStr REFERENCE_NOT_FOUND = new BStr("-2");
	private final GetObjRefObjId objId;
	private final GetObjRefNo refNo;
	private final Globals globals;


	GetObjRef(Int32 iObjId, Int32 iRefNo, Globals globals) {
		this.objId = new GetObjRefObjId(iObjId);
		this.refNo = new GetObjRefNo(iRefNo, globals);
		this.globals = globals;
	}


	BStr execute() {
		if (!globals.activeUserId.isValidUser()) {
			logger.warn("invalid user");
			return ERROR;
		}
		try {
			// objId checks out the entry, and refNo then validates the index and formats the path.
			return new BStr(objId.refPathAtIndex(refNo, globals));
		} catch (RemoteException e) {
			logger.warn(e);
			return REFERENCE_NOT_FOUND;
		}
	}
}
