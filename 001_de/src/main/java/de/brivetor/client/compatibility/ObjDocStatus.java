/*
 * Bit 0 of the native status picks the id kind: set for object id, clear for document id.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

class ObjDocStatus {

	private final long status;

	ObjDocStatus(Int32 status) {
		this.status = status.getValue();
	}

	boolean isObjectId() {
		return (status & 1) != 0;
	}

	boolean isDocId() {
		return (status & 1) == 0;
	}

}
