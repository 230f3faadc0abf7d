/*
 * Looks up one version of an entry's document or attachment and returns its creation time as an
 * ELO date integer. Status supplies a VersionIndex and the attachment flag, and Internal reads the
 * entry. The index then both validates the version list and picks from it. The return codes are -1
 * for no valid user, -2 for nothing to pick, and -4 for any exception.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.utils.TimeStamp;

import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * return the creation date (as ELO date) of the selected document version. If there are no versions, -2 is returned
 * 
 * Returns: Document: Timestamp
 */

class GetLastVersionTimestamp {

	private final static Log logger = LogFactory.getLog(GetLastVersionTimestamp.class);

	private final static Int32 READ_ERROR = new Int32(-4);
	private final static Int32 NO_DOCUMENT_FOUND = new Int32(-2);
	private final static Int32 NO_WORKSPACE_ACTIVE = new Int32(-1);

	private final int objId;
	private final Status status;
	private final Globals globals;

	GetLastVersionTimestamp(Int32 objId, Int32 status, Globals globals) {
		this.objId = (int) objId.getValue();
		this.status = new Status(status);
		this.globals = globals;
	}

	Int32 execute() {
		try {
			if (!globals.activeUserId.isValidUser()) {
				return NO_WORKSPACE_ACTIVE;
			}

			VersionIndex versionIndex = status.versionIndex();

			EditInfo ed = new Internal(globals).getEditInfoFromObjIdDocId(objId, versionIndex.param(), status.isAttachment(), false);
			if (!isValid(ed)) {
				return NO_DOCUMENT_FOUND;
			}

			// All three checks below return -2, so the caller cannot tell a missing document from
			// an unusable version index.
			DocVersion[] dvs = status.docVersions(ed);
			if (!isValid(dvs)) {
				return NO_DOCUMENT_FOUND;
			}

			if (!versionIndex.isValid(dvs)) {
				return NO_DOCUMENT_FOUND;
			}

			DocVersion dv = versionIndex.select(dvs);

			// The conversion uses the JVM default time zone, so the same version can give
			// different values on machines set to different zones.
			int eloDate = TimeStamp.convertToEloDate(dv.getCreateDateIso(), TimeZone.getDefault());
			return new Int32(eloDate);
		} catch (Exception e) {
			logger.warn(e);
			return READ_ERROR;
		}
	}

	private boolean isValid(DocVersion[] dvs) {
		return dvs != null && dvs.length > 0;
	}

	private boolean isValid(EditInfo ed) {
		return ed != null && ed.getDocument() != null;
	}
}
