/*
 * Returns the version and comment of one document version of an entry as a single string. The
 * document is checked out without a lock through the server handle in globals, and CommentObjectId
 * extracts the version list from the result. Only the first version is used, and every failure
 * returns the same empty string.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.LockC;

import java.rmi.RemoteException;

/**
 * Return the version and the comment of the reference document as a string (i.e. 3|comment) Return Values: result string on
 * success or an empty string if an error occured.
 */
class GetDocRefComment {

	private final static BStr ERROR = new BStr();

	private final CommentObjectId objectId;
	private final CommentDocId docId;
	private final Globals globals;

	GetDocRefComment(Int32 objectId, Int32 documentId, Globals globals) {
		this.objectId = new CommentObjectId(globals, objectId);
		this.docId = new CommentDocId(documentId);
		this.globals = globals;
	}

	BStr execute() {
		// No server call is made without a valid user; the caller then gets the empty string as
		// well.
		if (!globals.activeUserId.isValidUser()) {
			return ERROR;
		}
		try {
			EditInfo ed = checkoutDoc();
			if (!isValidDocument(ed)) {
				return ERROR;
			}
			DocVersion[] docVersions = objectId.docVersions(ed);
			if (!isValid(docVersions)) {
				return ERROR;
			}
			DocVersion dv = docVersions[0];
			return new BStr(docRefComment(dv));
		} catch (RemoteException e) {
			return ERROR;
		}
	}

	private String docRefComment(DocVersion dv) {
		// A version of "3" with the comment "scan" yields "3|scan". A null comment is appended as
		// the text "null".
		return dv.getVersion() + "|" + dv.getComment();
	}

	private boolean isValid(DocVersion[] docVersions) {
		return docVersions != null && docVersions.length > 0;
	}

	private boolean isValidDocument(EditInfo ed) {
		return (ed != null && ed.getDocument() != null);
	}

	private EditInfo checkoutDoc() throws RemoteException {
		return globals.ix().checkoutDoc(objectId.withoutAttachmentFlag(), docId.toString(), objectId.editInfoZ(), LockC.NO);
	}
}
