/*
 * Holds the index of a reference path and deletes the object's link under the parent that this
 * path ends in. Returns 0 on success and -2 when the index is out of range, the path is empty or
 * the server reports no deletion.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.IdName;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;

import java.rmi.RemoteException;

import org.apache.commons.lang3.ArrayUtils;

class RemoveRefNo {

	private static final int OK = 0;

	private static final int REFERENCE_NOT_FOUND = -2;

	private final int index;

	RemoveRefNo(Int32 iRefNo) {
		index = (int)iRefNo.getValue();
	}

	boolean isBasePath() {
		return index == 0;
	}

	boolean isValidIndex(Sord sord) {
		// Index 0 passes here; RemoveRef turns it away earlier through isBasePath.
		return index >= 0 && index < sord.getRefPaths().length;
	}

	int deleteRef(Sord sord, Globals globals) throws RemoteException {
		if (!isValidIndex(sord))
			return REFERENCE_NOT_FOUND;

		assert isValidIndex(sord);
		IdName[] path = sord.getRefPaths()[index].getPath();
		if (ArrayUtils.isEmpty(path))
			return REFERENCE_NOT_FOUND;

		assert !ArrayUtils.isEmpty(path);
		// The last path entry is the direct parent. For example, a path of ids 1, 42, 97 deletes
		// the link under 97.
		int parentId = lastId(path);

		boolean success = deleteSord(sord, parentId, globals);

		return (success ? OK : REFERENCE_NOT_FOUND);
	}

	private boolean deleteSord(Sord sord, int parentId, Globals globals) throws RemoteException {
		// Parent and object ids are sent as strings, together with LockC.IF_FREE.
		return globals.ix().deleteSord(String.valueOf(parentId), String.valueOf(sord.getId()),
		  LockC.IF_FREE, null);
	}

	private int lastId(IdName[] path) {
		return path[path.length - 1].getId();
	}
}
