/*
 * Splits a numeric document status into an attachment flag and a version index, and uses the flag
 * to choose the document's attachment versions or its document versions.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.EditInfo;

class Status {
	private final int status;

	public Status(Int32 status) {
		this.status = (int) status.getValue();
	}

	VersionIndex versionIndex() {
		// Bit 0x1000 marks an attachment, the remaining bits are the version index
		return new VersionIndex(status & ~0x1000);

	}

	boolean isAttachment() {
		return (status & 0x1000) != 0;
	}

	/**
	 * For status 0x1003, isAttachment is true and the version index is 3, so getAtts is used;
	 * status 0x0003 gives the same index but uses getDocs.
	 */
	DocVersion[] docVersions(EditInfo ed) {
		Document document = ed.getDocument();
		return this.isAttachment() ? document.getAtts() : document.getDocs();
	}
}
