package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.DocVersion;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Request the filename for a document. If the document is available only with a revision ID, use GetDocumentPathVersion.
 * If ""(Empty String) is returned, no document is available (ID invalid or error).
 */

public class GetDocumentPathName {
	
	private static final Log logger = LogFactory.getLog(GetDocumentPathName.class);

	private final int docId;
	private final Globals globals;
	private final Internal internal;
	
	GetDocumentPathName(Int32 docId, Globals globals) {
		this.docId = docId.toLong().intValue();
		this.globals = globals;
		this.internal = new Internal(globals);
	}

	public BStr getDocumentPathName() {
		if (!globals.activeUserId.isValidUser()) {
			logger.warn("invalid user");
			return new BStr();
		}
		// Unlike GetDocumentExt, this call is not wrapped in a try block, so exceptions from the
		// lookup reach the caller.
		DocVersion dv = internal.getDocVersionFromDocOrAttId(docId, true);
		if (dv == null) {
			logger.warn("DocVersion is null");
			return new BStr();
		}
		// Returns the path as the version reports it, without fetching the file into the cache.
		return new BStr(dv.getPhysPath());
	}
}
