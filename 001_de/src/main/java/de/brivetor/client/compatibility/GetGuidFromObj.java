package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * get GUID of entry identified by objId.
 * 
 * Returns: new BStr: GUID != ERROR GUID is a static identificator of a sord which is unique among all sords in all archives.
 * ERROR: if bad object id.
 */

class GetGuidFromObj {

	private final static BStr ERROR = new BStr();

	private final static Log logger = LogFactory.getLog(GetGuidFromObj.class);

	private final ObjId objId;
	private final Globals globals;

	GetGuidFromObj(Int32 objId, Globals globals) {
		this.objId = new ObjId(objId, globals);
		this.globals = globals;
	}

	BStr getGuidFromObj() {
		try {
			return new BStr(objId.guid());
		} catch (RemoteException e) {
			try {
				// The exception is logged only when it reports a not-found object; every path ends
				// in ERROR.
				if (new RemoteExceptionWrapper(e, globals).isNotFound()) {
					logger.error(e);
				}
			} catch (RemoteException e1) {
				return ERROR;
			}
			return ERROR;
		}
	}
}
