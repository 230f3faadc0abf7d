/*
 * Attaches a signature file to the first document version of an archive object through the IX
 * connection. The object is checked out without a lock, a new signature version is declared, and
 * checkinDocBegin is called so the signature carries an upload URL. The file is then uploaded, the
 * check-in is ended and the list cache is told the object changed. execute returns 1 on success
 * and -2 when a server call throws a RemoteException.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.IXConnection;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;
import de.brivetor.utils.net.RemoteException;

import java.io.File;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class AddSignature {
    private static final Log logger = LogFactory.getLog(AddSignature.class);
	private static final Int32 OK = new Int32(1);
	private static final Int32 ERROR = new Int32(-2);
	private final int objectId;
	private final File sigFile;
	private final Globals globals;

	AddSignature(Int32 lObjId, BStr sigName, Globals globals) {
		objectId = (int) lObjId.getValue();
		sigFile = new File(sigName.getValue());
		this.globals = globals;
	}

	Int32 execute() {
		try {
			EditInfo editInfo = globals.ix().checkoutDoc(Integer.toString(objectId), null, editZ(), LockC.NO);
			// The first doc version's id is kept so it can be put back before checkinDocEnd,
			// because the document is replaced by the one checkinDocBegin returns.
			Integer docid = editInfo.getDocument().getDocs()[0].getId();

            DocVersion newSig = signature();
            editInfo.getDocument().getDocs()[0].setSig(newSig);
            editInfo.setDocument(globals.ix().checkinDocBegin(editInfo.getDocument()));
            // Re-read from the document that checkinDocBegin returned, since that copy supplies
            // the URL used for the upload.
            newSig = editInfo.getDocument().getDocs()[0].getSig();
            newSig.setUploadResult(ixConnection().upload(newSig.getUrl(), sigFile));

            editInfo.getDocument().getDocs()[0].setId(docid);
    		editInfo.setDocument(globals.ix().checkinDocEnd(null, null, editInfo.getDocument(), LockC.NO));

   			globals.workspace.getConnectionInfo().getListCache().sordChanged(objectId);

            return OK;
		} catch (RemoteException e) {
		    logger.warn(e);
			return ERROR;
		}
	}

	private IXConnection ixConnection() {
		return globals.workspace.getConnectionInfo().getIxConnection();
	}

	private DocVersion signature() {
		DocVersion newSig = new DocVersion();
		newSig.setExt(FilenameUtils.getExtension(sigFile.getName()));
		return newSig;
	}

	/**
	 * Requests the lean and doc-version sord members, plus the document, signature and attachment
	 * members of the edit info, each set combined with bitwise OR.
	 */
	private EditInfoZ editZ() {
		EditInfoC editInfoC = globals.workspace.getConnectionInfo().getConst().getEDIT_INFO();
		SordC sordC = globals.workspace.getConnectionInfo().getConst().getSORD();
		SordZ sordZ = new SordZ(sordC.getMbLeanMembers() | sordC.getMbDocVersionMembers());
		EditInfoZ editInfoZ = new EditInfoZ(editInfoC.getMbDocumentMembers()
                                          | editInfoC.getMbSignatureMembers()
                                          | editInfoC.getMbAttachmentMembers(), sordZ);
		return editInfoZ;
	}
}
