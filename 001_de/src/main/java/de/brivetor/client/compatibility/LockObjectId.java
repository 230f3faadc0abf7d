/*
 * Makes the server calls behind the lock actions for one object id through globals.ix(). unlock
 * checks in a Sord that carries only the id, using the getMbOnlyId member mask. lock checks the
 * object out with the getMbOnlyLock mask. readLock checks it out without locking and requests only
 * the lock id member.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.rmi.RemoteException;

class LockObjectId {
	
	private static final int SORD_IS_NOT_LOCKED = -4;
	
    private final int objectId;
    private final Globals globals;

    LockObjectId(Int32 objectId, Globals globals) {
        this.objectId = (int)objectId.getValue();
        this.globals = globals;
    }

	void unlock() throws RemoteException {
        SordC sordC = globals.workspace.getConnectionInfo().getConst().getSORD();
        Sord sord = new Sord();
        sord.setId(objectId);
        globals.ix().checkinSord(sord, sordC.getMbOnlyId(), LockC.YES);
	}

	void lock() throws RemoteException {
        EditInfoC editInfoC = globals.workspace.getConnectionInfo().getConst().getEDIT_INFO();
        globals.ix().checkoutSord(Integer.toString(objectId), editInfoC.getMbOnlyLock(), LockC.YES);
	}

	int readLock() throws RemoteException {
        SordC sordC = globals.workspace.getConnectionInfo().getConst().getSORD();
        Sord sord = globals.ix().checkoutSord(Integer.toString(objectId), new EditInfoZ(0L, new SordZ(sordC.getMbLockId())), LockC.NO).getSord();
        // SordUtil.isLocked decides the result: a locked object yields its lock id, and any other
        // object yields SORD_IS_NOT_LOCKED, which is -4.
        return SordUtil.isLocked(sord) ? sord.getLockId() : SORD_IS_NOT_LOCKED;
	}
}
