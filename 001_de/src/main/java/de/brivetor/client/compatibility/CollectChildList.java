/*
 * Returns the child list of one object as a BStr, built by ObjId from the given id. A
 * RemoteException is logged and becomes an empty BStr, so the caller gets a value instead of the
 * exception.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CollectChildList {
    private static final Log logger = LogFactory.getLog(CollectChildList.class);
    private final ObjId objectId;

    CollectChildList(Int32 objId, Globals globals) {
        this.objectId = new ObjId(objId, globals);
    }

    BStr execute() {
        try {
            return new BStr(objectId.childList());
        } catch (RemoteException e) {
            logger.warn(e);
            return new BStr();
        }
    }
}
