package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.EditInfo;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Get the extension (without leading dot) of the first document associated with an object. Return Values: result string:
 * Extension != Error. Error: empty string if no document is found for the requested object
 */
class GetDocExt {

	private final static Log logger = LogFactory.getLog(GetDocExt.class);

	/**
	 * Shared empty string returned for every failure, so callers cannot tell a missing document
	 * from a remote error.
	 */
	private final static BStr ERROR = new BStr();

	private final ObjDocId objDocId;
	private final ObjDocStatus status;
	private final Globals globals;

	GetDocExt(Int32 objId, Int32 status, Globals globals) {
		this.objDocId = new ObjDocId(objId);
		this.status = new ObjDocStatus(status);
		this.globals = globals;
	}

	BStr execute() {
		try {
			EditInfo ed = objDocId.checkoutDoc(status, globals);
			if (!isValidDocs(ed)) {
				logger.warn("Invalid documents");
				return ERROR;
			}
			// Only the first document's extension is returned; further documents are ignored.
			return new BStr(extension(ed));
		} catch (RemoteException e) {
			logger.warn(e);
			return ERROR;
		}
	}

	private String extension(EditInfo ed) {
		String extension = ed.getDocument().getDocs()[0].getExt();
		return skipDot(extension);
	}

	private String skipDot(String extension) {
		// A single leading dot is removed, so ".pdf" yields "pdf"; "..pdf" yields ".pdf" and "pdf"
		// is unchanged.
		return extension.startsWith(".") ? extension.substring(1) : extension;
	}

	/**
	 * The array must be non-empty because extension reads index 0 without a further check.
	 */
	private boolean isValidDocs(EditInfo ed) {
		return ed != null && ed.getDocument() != null && ed.getDocument().getDocs() != null
				&& ed.getDocument().getDocs().length != 0;
	}
}
