/*
 * Wraps a document id and fetches its edit info through Internal with object id 0. The attachment
 * switch is off for the Documents wrapper and on for the Attachments wrapper.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.EditInfo;

class GetObjFromDocExDocId {
	private final int docId;
	private final Internal internal;
	
	
	GetObjFromDocExDocId(Int32 docId, Globals globals) {
        this.docId = (int)docId.getValue();
		this.internal = new Internal(globals);
	}
	
	
	Documents documents() {
		return new Documents(editInfoWithDocuments());
	}
	
	
	Attachments attachments() {
		return new Attachments(editInfoWithAttachments());
	}
	
	
	private EditInfo editInfoWithDocuments() {
		return internal.getEditInfoFromObjIdDocId(0, docId, false, false);
	}
	
	
	private EditInfo editInfoWithAttachments() {
		return internal.getEditInfoFromObjIdDocId(0, docId, true, false);
	}
}
