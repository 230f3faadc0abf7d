/*
 * Maps a GUID string to an object id through Guid. It returns 0 when the server reports the GUID
 * as not found and -1 for any other remote failure.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class GetObjFromGuid {
	private static final Log logger = LogFactory.getLog(GetObjFromGuid.class);
	private static final Int32 NO_ACTIVE_WORKSPACE = new Int32(-1);
    private static final Int32 GUID_NOT_FOUND = new Int32(0);
	private final Guid guid;
	private final Globals globals;


	GetObjFromGuid(BStr guid, Globals globals) {
		this.guid = new Guid(guid, globals);
		this.globals = globals;
	}

	
	Int32 getObjFromGuid() {
		try {
			return new Int32(guid.objectId());
		} catch (RemoteException e) {
			logger.warn(e);
			try {
                // Classifying the failure can itself throw RemoteException; that case also yields
                // -1 instead of propagating.
                if ((new RemoteExceptionWrapper(e, globals)).isNotFound()) {
                    return GUID_NOT_FOUND;
                } else {
                    return NO_ACTIVE_WORKSPACE;
                }
			} catch (RemoteException e1) {
				return NO_ACTIVE_WORKSPACE;
			}
		}
	}
}
