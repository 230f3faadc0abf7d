/*
 * Wraps a native 32-bit object id as decimal text and answers two queries for it. Its GUID comes
 * from a lock-free checkout that requests only the id member set. Its children come from the list
 * cache as a colon-joined list of ids.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;

import java.rmi.RemoteException;

import org.apache.commons.lang3.StringUtils;

class ObjId {

	private final String objId;

	private final Globals globals;

	ObjId(Int32 objId, Globals globals) {
		this.objId = Long.toString(objId.getValue());
		this.globals = globals;
	}

	String guid() throws RemoteException {
		EditInfoC editInfoC = globals.workspace.getConnectionInfo().getConst().getEDIT_INFO();
		EditInfo ei = globals.ix().checkoutSord(objId, editInfoC.getMbOnlyId(), LockC.NO);
		Sord sord = ei.getSord();
		return sord.getGuid();
	}

	String childList() throws RemoteException {
		// parseInt turns the stored decimal text back into an int for the cache lookup.
		Sord[] sords = globals.workspace.getConnectionInfo().getListCache().getChildList(Integer.parseInt(objId));
		Integer[] objectIds = objectIds(sords);
		return toString(objectIds);
	}

	private String toString(Integer[] objectIds) {
		// Children with ids 5, 9 and 12 give "5:9:12"; no children give an empty string.
		return StringUtils.join(objectIds, ":");
	}

	private Integer[] objectIds(Sord[] sords) {
		Integer[] result = new Integer[sords.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = sords[i].getId();
		}
		return result;
	}

}
