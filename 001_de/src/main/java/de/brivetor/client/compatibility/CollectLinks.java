/*
 * Checks that a valid user is active, then returns the outgoing link ids of one object, joined
 * with commas by CollectLinksObjId, as a BStr. An invalid user and a RemoteException both give the
 * same "-1" result.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import java.rmi.RemoteException;

class CollectLinks {
    private static final BStr ERROR = new BStr("-1");
    private final CollectLinksObjId objId;
    private final Globals globals;

    CollectLinks(Int32 iObjId, Int32 iMode, Globals globals) {
        objId = new CollectLinksObjId(iObjId, globals);
        this.globals = globals;
    }

    BStr execute() {
        if (!globals.activeUserId.isValidUser()) {
            return ERROR;
        }
        try {
            return new BStr(objId.links());
        } catch (RemoteException e) {
            return ERROR;
        }
    }
}
