/*
 * Maps an automation action code onto unlock, lock or read-lock of one archive object and returns
 * a status code. It returns 1 after an unlock or lock, the read-lock result for a read-lock, -3
 * for an unrecognised code, and -2 when the remote call throws a RemoteException.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class LockObject {
	
	private static final Log logger = LogFactory.getLog(LockObject.class);
	private static final Int32 LOCK_ERROR = new Int32(-2);
	private static final Int32 INVALID_ACTION_CODE = new Int32(-3);
	private static final Int32 OK = new Int32(1);

	private final LockObjectId objectId;
	private final ActionCode actionCode;
	
	LockObject(Int32 objectId, Int32 actionCode, Globals globals) {
		this.objectId = new LockObjectId(objectId, globals);
        this.actionCode = new ActionCode(actionCode);
	}
	
	Int32 lockObject() {
        // Logging happens before the dispatch, so unrecognised codes are recorded as well.
        actionCode.logActionCode();
        try {
            if(actionCode.isUnlock()) {
            	objectId.unlock();
            	return OK;

            } else if(actionCode.isLock()) {
            	objectId.lock();
            	return OK;

            } else if(actionCode.isReadLock()) {
            	return new Int32(objectId.readLock()); // returns -4 if the object is not locked
            }
            
            return INVALID_ACTION_CODE;
            
        } catch(RemoteException e) {
            logger.warn(e);
            return LOCK_ERROR;
        }
	}
}
