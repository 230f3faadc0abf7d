package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

/**
 * Get the i-th entry in the list returned by LookUpHistMD5/AppendFileHistMD5. HistCount = 0-based.
 * 
 * Returns: new Int32: Object Id or -1 on error
 */

public class GetHistObj {

	private Globals globals;
	int objIndex;
	final static Int32 ERROR = new Int32(-1);

	GetHistObj(Int32 histCount, Globals globals) {
		this.objIndex = (int) histCount.getValue();
		this.globals = globals;
	}

	Int32 getObjId() {
		// A negative index is not rejected here and would throw ArrayIndexOutOfBoundsException.
		if (globals.lookUpHistMD5 == null || globals.lookUpHistMD5.length <= objIndex) {
			return ERROR;
		} else {
			if (globals.lookUpHistMD5[objIndex] == null) {
				return ERROR;
			} else {
				return new Int32(globals.lookUpHistMD5[objIndex].getId());
			}
		}
	}

	/**
	 * Same bounds and null checks as getObjId, returning the document ID instead.
	 */
	Int32 getDocId() {
		if (globals.lookUpHistMD5 == null || globals.lookUpHistMD5.length <= objIndex) {
			return ERROR;
		} else {
			if (globals.lookUpHistMD5[objIndex] == null) {
				return ERROR;
			} else {
				return new Int32(globals.lookUpHistMD5[objIndex].getDoc());
			}
		}
	}
}
