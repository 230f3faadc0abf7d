/*
 * Resolves a document id to an object id and returns it as Int32. GetObjFromDocExDocId fetches
 * document or attachment edit info. GetObjFromDocExFlags decides which of these is searched and
 * whether versions other than the work version count; when no flag is given, it defaults to the
 * current document work version. A valid user is required first, and negative codes mark failures.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class GetObjFromDocEx {
	private static final int NO_ACTIVE_WORKSPACE = -1;
	private static final int DOC_ID_NOT_FOUND = -3;
	private static final Log logger = LogFactory.getLog(GetObjFromDocEx.class);
	private final GetObjFromDocExDocId docId;
	private final GetObjFromDocExFlags flags;
	private final Globals globals;
	
	
	GetObjFromDocEx(Int32 docId, Globals globals) {
		this.docId = new GetObjFromDocExDocId(docId, globals);
		this.flags = GetObjFromDocExFlags.currentDocumentWorkVersion();
		this.globals = globals;
	}

	
	GetObjFromDocEx(Int32 docId, Int32 flags, Globals globals) {
		this.docId = new GetObjFromDocExDocId(docId, globals);
		this.flags = new GetObjFromDocExFlags(flags);
		this.globals = globals;
	}

	
	Int32 getObjFromDocEx() {
		return new Int32(documentObjectId());
	}
	
	
	/**
	 * Example traces: flag 3 returns an attachment only if it is the work version, while 5 accepts
	 * any version. Flag 6 tries documents, then attachments, with no version check. Flag 2 with
	 * only a non-work document falls through to -3.
	 */
	private int documentObjectId() {
		if (!globals.activeUserId.isValidUser()) {
			logger.warn("invalid user");
			return NO_ACTIVE_WORKSPACE;
		}
		if (flags.isAllAttachments()) {
			Attachments attachments = docId.attachments();
			if (attachments.hasAttachments() && (flags.isAllAttachmentVersions() || attachments.isWorkVersion())) {
				return attachments.documentObjectId();
			}
		}
		if (flags.isDocumentsAndAttachments()) {
			Documents documents = docId.documents();
			if (documents.hasDocuments()) {
				return documents.documentObjectId();
			}
			Attachments attachments = docId.attachments();
			if (attachments.hasAttachments()) {
				return attachments.documentObjectId();
			}
		}
		// Runs for every flag value except the attachment flags, which find no document when no
		// attachment matches.
		if (flags.isAllAttachments()) {
			return DOC_ID_NOT_FOUND;
		}
		Documents documents = docId.documents();
		if (documents.hasDocuments() && (flags.isAllDocumentVersions() || documents.isWorkVersion())) {
			return documents.documentObjectId();
		}
		
		return DOC_ID_NOT_FOUND;
	}
}
