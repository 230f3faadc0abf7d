package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.DocVersion;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Return the size of the specified document. DocId is either the base document id or an attachment id. The return
 * value is the file size
 */
class GetDocumentSize {

	private final static Int32 READ_ERROR = new Int32(-2);
	private final static Int32 NO_WORKSPACE_ACTIVE = new Int32(-1);

	private final static Log logger = LogFactory.getLog(GetDocumentSize.class);

	private final int docId;
	private final Globals globals;

	GetDocumentSize(Int32 docId, Globals globals) {
		this.docId = (int) docId.getValue();
		this.globals = globals;
	}

	Int32 execute() {
		try {
			// -1 means no login, -2 any read failure.
			if (!globals.activeUserId.isValidUser()) {
				return NO_WORKSPACE_ACTIVE;
			}
			DocVersion dv = new Internal(globals).getDocVersionFromDocOrAttId(docId, false);
			if (dv == null) {
				logger.warn("dv is null");
				return READ_ERROR;
			}
			// Sizes above Integer.MAX_VALUE bytes wrap on the int cast and come back negative,
			// overlapping the error codes.
			return new Int32((int) dv.getSize());
		} catch (Exception e) {
			logger.warn(e);
			return READ_ERROR;
		}
	}
}
