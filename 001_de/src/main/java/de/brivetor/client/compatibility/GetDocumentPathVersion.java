/*
 * Turns an entry's document either into a list of its version ids or into the absolute path of a
 * local file holding one version, depending on the status flags. DocumentPathVersionDocId loads
 * the entry, DocumentPathVersionStatus chooses the mode and supplies the version lists, and
 * DocumentPathVersion picks the version. The chosen version is fetched into the encryption cache
 * of the workspace connection. The status object's tempFile result then gives the returned path.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This function returns the complete path and filename of the requested document revision. The documents are retrieved from the
 * archive and stored into the local document cache. Depending on the status, the version IDs are returned instead.
 */
class GetDocumentPathVersion {

	private final static Log logger = LogFactory.getLog(GetDocumentPathVersion.class);

	private final static BStr ERROR = new BStr();

	private final DocumentPathVersionDocId docId;
	private final DocumentPathVersionStatus status;
	private final DocumentPathVersion version;
	private final Globals globals;

	GetDocumentPathVersion(Int32 docId, Int32 status, Int32 version, Globals globals) {
		this.docId = new DocumentPathVersionDocId(docId);
		this.status = new DocumentPathVersionStatus(status);
		this.version = new DocumentPathVersion(version);
		this.globals = globals;
	}

	GetDocumentPathVersion(Int32 docId, Int32 status, Globals globals) {
		// The version value 0 is passed on, and DocumentPathVersion.isCurrentVersion decides what
		// it selects.
		this(docId, status, new Int32(0), globals);
	}

	BStr execute() {
		try {
			EditInfo ed = docId.document(globals);
			// In id mode no file is fetched, so no download or decryption takes place.
			if (status.isReturnVersionIds()) {
				DocVersion[] dvs = status.getDocVersionsInclDeleted(ed);
				DocVersions dv = new DocVersions(dvs);
				return new BStr(dv.ids());
			}
			DocVersion docVersion = docVersion(ed);
			File file = cacheFile(docVersion);
			File tempFile = status.tempFile(file);
			return new BStr(tempFile.getAbsolutePath());
		} catch (Exception e) {
			logger.warn(e);
			return ERROR;
		}
	}

	private DocVersion docVersion(EditInfo ed) {
		if (version.isCurrentVersion()) {
			return status.docVersion(ed.getSord());
		}
		DocVersion[] dvs = status.getDocVersionsInclDeleted(ed);
		return version.docVersion(dvs);
	}

	private File cacheFile(DocVersion dv) throws InvalidKeyException, DecryptCanceledException, IOException {
		File file = globals.workspace.getConnectionInfo().getEncryptionCache()
				.getDocumentFile(globals.workspace, dv.getId(), dv, null);
		return file;
	}
}
