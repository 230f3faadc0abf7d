package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.EditInfo;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class represents the function "UpdateDocument".
 * UpdateDocument creates a new document version of an existing document. The image data
 * is taken from a file. The current user id must be set to a valid workspace in order
 * to get access to the archive.
 *
 */
class UpdateDocument implements UpdateDocumentReturnValues {

	private final static Log logger = LogFactory.getLog(UpdateDocument.class);
	
	private final Globals globals;
	
	private final DocumentId docId;
	
	private final DocFilePath docFilePath;
	
	private final VersionDescription versionDescription;
	
	/**
	 * Create a new UpdateDocument calling object.
	 * @param status Unused
	 */
	public UpdateDocument(Globals globals, Int32 docId, Int32 status, BStr docFilePath, 
			BStr version, BStr comment)
	{
		this.globals = globals;
		this.docId = new DocumentId(docId);
		this.docFilePath = new DocFilePath(docFilePath);
		this.versionDescription = VersionDescription.create(version, comment);
	}

	/**
	 * Create a new UpdateDocument calling object with a default version description.
	 * @param status Unused
	 */
	public UpdateDocument(Globals globals, Int32 docId, Int32 status, BStr docFilePath) {
		this.globals = globals;
		this.docId = new DocumentId(docId);
		this.docFilePath = new DocFilePath(docFilePath);
		this.versionDescription = VersionDescription.createDefault();
	}

	/**
	 * Every exception, including lock and upload failures, is reported as write access denied. The
	 * view is refreshed only when visible updates are enabled.
	 */
	public Int32 updateDocument() {
		try {
			if (!globals.activeUserId.isValidUser()) {
				logger.warn("invalid user");
				// "no current workspace set"
				return NO_ACTIVE_WORKSPACE;
			}
			EditInfo editInfo = docId.lockDocument(globals);
			docFilePath.checkinDoc(globals, editInfo, versionDescription);
			if (globals.checkUpdate.isVisibleUpdates()) {
				new UserInterface(globals).updateCurrentSord();
			}
			return OK;
		} catch (Exception e) {
			logger.warn("Could not update document", e);
			// "write access denied"
			return DOCUMENT_WRITE_ACCESS_DENIED;
		}
	}
}
