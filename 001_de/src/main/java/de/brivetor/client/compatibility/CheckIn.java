/*
 * Checks a local file back into the repository and returns the resulting object id as Int32. It
 * returns -100 when there is no valid user and -9 for any other failure. The object and document
 * ids come from the file name via CheckinFile. FileIds checks out the document's edit info, and
 * VersionDescription then checks the file in with either the default or the caller-supplied
 * version and comment.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.EditInfo;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Checks in a previously checked out document file.
 *
 */
class CheckIn {
	private static final Log logger = LogFactory.getLog(CheckIn.class);
	private static final Int32 NO_ACTIVE_WORKSPACE = new Int32(-100);
	private static final Int32 CIO_ARCHIVE_ERROR = new Int32(-9);

	private final CheckinFile checkinFile;
	private final VersionDescription versionDescription;
	private final Globals globals;

	CheckIn(final BStr sFileName, final Globals globals) {
		this.checkinFile = new CheckinFile(sFileName);
		// Used when the caller passes neither a comment nor a version text.
		this.versionDescription = VersionDescription.createDefault();
		this.globals = globals;
	}

	CheckIn(final BStr sFileName, final BStr sComment, final BStr sVersion, final Globals globals) {
		this.checkinFile = new CheckinFile(sFileName);
		this.versionDescription = VersionDescription.create(sVersion, sComment);
		this.globals = globals;
	}

	Int32 execute() {
		try {
			if (!globals.activeUserId.isValidUser()) {
				logger.warn("invalid user");
				return NO_ACTIVE_WORKSPACE;
			}
			// Checked before fileIds, which would otherwise throw on a name without the ids.
			if (!checkinFile.isValidName()) {
				logger.warn("Cannot extract object ID from file name=" + checkinFile);
				return CIO_ARCHIVE_ERROR;
			}
			FileIds fileIds = checkinFile.fileIds();
			EditInfo ei = fileIds.checkoutDoc(globals);
			int objId = versionDescription.checkinDoc(globals, ei, checkinFile);
			return new Int32(objId);
		} catch (final Exception e) {
			logger.warn(e);
			return CIO_ARCHIVE_ERROR;
		}
	}

}
