/*
 * Locks a document by object id, downloads its current version and returns the local path as a
 * BSTR, optionally opening the file in its application. Errors come back as text in the same
 * string: "-100" when there is no valid user and "-33" for any exception. Callers must therefore
 * tell a path from an error code by its content.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.function.FctOpenDocument;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements the document checkout functionality.
 *
 */
class CheckOut {
	private static final String INVALID_USER = "-100";
	private static final String ERROR = "-33";
	private static final Log logger = LogFactory.getLog(CheckOut.class);

	private final CheckOutObjectId checkOutObjectId;
	private final CheckOutMode checkOutMode;
	private final Globals globals;

	CheckOut(final Int32 lObjectId, final Int32 iMode, final Globals globals) {
		this.checkOutObjectId = new CheckOutObjectId(lObjectId, globals);
		this.checkOutMode = new CheckOutMode(iMode);
		this.globals = globals;
	}

	BStr checkOut() {
		return new BStr(internalCheckOut());
	}

	private String internalCheckOut() {
		checkOutMode.logCheckOutMode();
		try {
			if (!globals.activeUserId.isValidUser()) {
				logger.warn("invalid user");
				return INVALID_USER;
			}
			DocumentVersion version = checkOutObjectId.lockDocument();
			File file = version.download();
			// Modes 1 and 2 both open the file; whether confirmation was requested is not
			// distinguished here.
			if (checkOutMode.isActivateApplication()) {
				FctOpenDocument.open(globals.workspace, file, false);
			}
			return file.getAbsolutePath();
		} catch (final Exception e) {
			logger.warn(e);
		}
		return ERROR;
	}
	
}
