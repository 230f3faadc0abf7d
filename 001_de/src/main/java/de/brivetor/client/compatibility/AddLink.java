/*
 * Links one object to another through LinkObjId. It returns 1 on success, -1 when no valid user is
 * active, and -2 when the link call throws a RemoteException.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import java.rmi.RemoteException;

class AddLink {
	
	private static final Int32 NO_WORKSPACE_ACTIVE = new Int32(-1);
	private static final Int32 OK = new Int32(1);
	private static final Int32 LINK_WRITE_ERROR = new Int32(-2);
	
	private final LinkObjId sourceObjId;
	private final LinkObjId destinationObjId;
	private final Globals globals;
	
	AddLink(Int32 srcObjId, Int32 destObjId, Globals globals) {
		this.sourceObjId = new LinkObjId(srcObjId);
		this.destinationObjId = new LinkObjId(destObjId);
		this.globals = globals;
	}
	
	Int32 execute() {
		// The user check runs first, so linkTo is never called without a valid active user.
		if (!globals.activeUserId.isValidUser()) {
			return NO_WORKSPACE_ACTIVE;
		}
		try {			
			sourceObjId.linkTo(destinationObjId, globals);
	        return OK;
        } catch (RemoteException e) {
        	return LINK_WRITE_ERROR;
        }
	}

}
