package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.DocVersion;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This function returns the extension of the document which is identified by the revision ID or attachment ID,
 * or an empty string if an error occurred.
 */

class GetDocumentExt {
	
	private final static Log logger = LogFactory.getLog(GetDocumentExt.class);

	private final static BStr ERROR = new BStr();
	
	private final int docId;
	private final Globals globals;
	
	GetDocumentExt(Int32 docId, Globals globals) {
		this.docId = (int) docId.getValue();
		this.globals = globals;
	}
	
	BStr execute() {
		try {
			if (!globals.activeUserId.isValidUser()) {
				return ERROR;
			}
			// False is passed here while GetDocumentPathName passes true for the same lookup.
			DocVersion dv = new Internal(globals).getDocVersionFromDocOrAttId(docId, false);
			if (dv == null) {
				logger.warn("dv is null");
				return ERROR;
			}
			return new BStr(dv.getExt());
			
		} catch (Exception e) {
			logger.warn(e);
			return ERROR;
		}
	}
}
