/*
 * Uploads a file as a new version of a Sord's document in three server steps. checkinDocBegin
 * returns the version with an upload URL, SordUtil.upload sends the file there, and checkinDocEnd
 * commits the Sord together with the uploaded version. The object id is taken from the Document
 * returned by the last step.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;

import java.io.File;
import java.rmi.RemoteException;

import org.apache.commons.io.FilenameUtils;

/**
 * Encapsulates checkin document logic for OLE interface.
 *
 */
class CheckinDocumentHelper {
	private final Globals globals;

	CheckinDocumentHelper(Globals globals) {
		this.globals = globals;
	}

	/**
	 * Adds document to current sord.
	 */
	String checkinDocument(VersionDescription versionDescription, Sord sord, File file) throws RemoteException {
		CheckinCurrentSord.cleanupObjKeys(sord);
		DocVersion docVersion = versionDescription.docVersion();
		// The extension comes from the file name, so report.pdf gives pdf, while the path and
		// encryption set are copied from the Sord.
		docVersion.setExt(FilenameUtils.getExtension(file.getName()));
		docVersion.setPathId(sord.getPath());
		docVersion.setEncryptionSet(sord.getDetails().getEncryptionSet());

		Document doc = new Document();
		doc.setDocs(new DocVersion[] { docVersion });
		doc = globals.ix().checkinDocBegin(doc);

		DocVersion dv = doc.getDocs()[0];
		dv.setUploadResult(SordUtil.upload(globals.workspace.getConnectionInfo(), dv.getUrl(), file));

		final SordC sordC = globals.workspace.getConnectionInfo().getConst().getSORD();
		doc = globals.ix().checkinDocEnd(sord, sordC.getMbAll(), doc, LockC.NO);

		return doc.getObjId();
	}

}
