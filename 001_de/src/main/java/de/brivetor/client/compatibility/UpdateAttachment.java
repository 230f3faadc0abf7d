/*
 * Replaces the attachment of a document with one new version uploaded from a file. The document is
 * checked out, the attachment is swapped, checkinDocBegin supplies the upload URL, the file is
 * uploaded and checkinDocEnd finishes. The lock is released at the end, or after a failure, only
 * if this call acquired it.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.LockZ;
import de.brivetor.utils.net.RemoteException;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class UpdateAttachment {

	private static final Log logger = LogFactory.getLog(UpdateAttachment.class);
	
	private final Globals globals;
	
	private final int objectId;
	
	private final File sourceFile;
	
	private final VersionDescription versionDescription;
	
	UpdateAttachment(Globals globals, int parentDocument, File documentFile, 
			VersionDescription versionDescription) {
		this.globals = globals;
		this.objectId = parentDocument;
		this.sourceFile = documentFile;
		this.versionDescription = versionDescription;
	}

	void execute() throws RemoteException, java.rmi.RemoteException {
		ConnectionInfo connect = globals.workspace.getConnectionInfo();
		logger.debug("updateAttachment, objId=" + Integer.toString(objectId) + ", file=" + sourceFile);
		
		IXConnIXServicePortIF_2 ix = connect.getIx();
		EditInfoC editInfoC = connect.getConst().getEDIT_INFO();
		EditInfoZ sordZ = editInfoC.getMbSordDocAtt();
		EditInfo editInfo = null;
		boolean releaseLock = false;
		
		try {
			// First tries to lock only if the document is free; success means this call holds the
			// lock and must release it.
			editInfo = ix.checkoutDoc(Integer.toString(objectId), "-1", sordZ, LockC.IF_FREE);
			
			// lock available
			releaseLock = true;
		}
		catch (java.rmi.RemoteException exc) {
			// Only exception type 5022 is retried, with LockC.YES, and that lock is left in place
			// at the end; every other failure is rethrown unchanged.
			if (IXExceptionParser.parse(exc.toString()).getExceptionType() == 5022) {
				editInfo = ix.checkoutDoc(Integer.toString(objectId), "-1", sordZ, LockC.YES);
				
				// lock was already there
				releaseLock = false;
			}
			else {
				throw exc;
			}
		}
		
		// replace the attachment versions by a single new one
		editInfo.getDocument().setAtts(new DocVersion[1]);
		// Index 0 must be filled right away, since the one-slot array starts with a null entry.
		editInfo.getDocument().getAtts()[0] = versionDescription.docVersion();
		editInfo.getDocument().getAtts()[0].setExt(FileUtil.getExt(sourceFile));
		editInfo.getDocument().getAtts()[0].setId(0); // new!
		// Clearing the document versions leaves only the attachment in the check-in.
		editInfo.getDocument().setDocs(null);
		
		try {
			editInfo.setDocument(ix.checkinDocBegin(editInfo.getDocument()));
			// The upload URL exists only after checkinDocBegin, so the order begin, upload, end
			// cannot change.
			String uploadResult = SordUtil.upload(connect, editInfo.getDocument().getAtts()[0].getUrl(), sourceFile);
			editInfo.getDocument().getAtts()[0].setUploadResult(uploadResult);
			editInfo.getDocument().getAtts()[0].setMilestone(false);
			
			LockZ unlockZ = (releaseLock ? LockC.YES : LockC.NO);
			editInfo.setDocument(ix.checkinDocEnd(null, null, editInfo.getDocument(), unlockZ));
		}
		catch (java.rmi.RemoteException | RuntimeException exc) {
			// A failed checkin releases the lock too, when this call acquired it.
			if (releaseLock) {
				// Only the lock member is checked in, with LockC.YES, before the original
				// exception is rethrown.
				ix.checkinSord(editInfo.getSord(), connect.getConst().getSORD().getMbOnlyLock(), LockC.YES);
			}
			throw exc;
		}
		
		logger.debug("updateAttachment done.");
	}
}
