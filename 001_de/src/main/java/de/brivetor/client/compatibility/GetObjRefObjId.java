/*
 * Checks out an entry by object id, requesting only its reference paths and name. It returns the
 * path at the requested index, or "-2" when the index is out of range.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class GetObjRefObjId {
	private static final Log logger = LogFactory.getLog(GetObjRefObjId.class);
	private static final String ERROR = "-2";
	private final String objectId;


	GetObjRefObjId(Int32 iObjId) {
		// The id is kept as a decimal string because checkoutSord takes its id as a string.
		this.objectId = String.valueOf(iObjId.getValue());
	}


	String refPathAtIndex(GetObjRefNo index, Globals globals) throws RemoteException {
		Sord sord = checkoutRefPaths(objectId, globals);
		if (!index.isValidIndex(sord)) {
			logger.warn("invalid index");
			return ERROR;
		}
		return index.refPath(sord);
	}


	private Sord checkoutRefPaths(String objectId, Globals globals) throws RemoteException {
		SordC sordC = globals.workspace.getConnectionInfo().getConst().getSORD();
		// OR-ing the two member bits limits the checkout to ref paths and name, and LockC.NO reads
		// without taking a lock.
		EditInfoZ refPathsAndName = new EditInfoZ(0L, new SordZ(sordC.getMbRefPaths() | sordC.getMbName()));
		return globals.ix().checkoutSord(objectId, refPathsAndName, LockC.NO).getSord();
	}
}
