/*
 * Finds the repository object whose identifier is "MD5:" followed by the upper-case MD5 hex digest
 * of a local file. execute first requires a valid active user, then hashes the file and checks the
 * object out without a lock. It then either returns the object's numeric id (mode 512) or hands
 * the object to HeaderMessage.showDialog. Failures map to Int32 codes: 0 when the service reports
 * error 5023, and -1 otherwise.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Locale;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Looks up a document by the MD5 hash of a file.
 *
 */
class CheckFileHash {
	private static final Log log = LogFactory.getLog(CheckFileHash.class);
	private static final Int32 INVALID_USER = new Int32(-1);
	private static final Int32 ERROR = new Int32(-1);
	private static final Int32 DOCUMENT_DOES_NOT_EXIST = new Int32(0);

	/**
	 * Compared with ==, so the mask must equal exactly 512; any other value, including 512
	 * combined with other bits, goes to the dialog.
	 */
	private static final int MODE_CHECK_FOR_REFERENCE = 512;

	private final HeaderMessage header;
	private final File file;
	private final int mode;
	private final Globals globals;

	CheckFileHash(final BStr headerMessage, 
			final BStr fileName, 
			final Int32 modeMask, 
			final Globals globals) {
		this.header = new HeaderMessage(headerMessage);
		this.file = new File(fileName.getValue());
		this.mode = (int) modeMask.getValue();
		this.globals = globals;
	}

	Int32 execute() {
		if (!globals.activeUserId.isValidUser())
			return INVALID_USER;
		try {
			// For example, a digest of d41d8... becomes the lookup key "MD5:D41D8...", because md5
			// upper-cases it first.
			String md5 = "MD5:" + md5(file);
			Sord sord = checkoutSord(md5);
			if (mode == MODE_CHECK_FOR_REFERENCE) {
				return new Int32(sord.getId());
			}
			return header.showDialog(globals, sord, file);
		} catch (final IOException e) {
			try {
				// 5023: document does not exist
				if (globals.isException(e, 5023)) {
					return DOCUMENT_DOES_NOT_EXIST;
				}
			} catch (RemoteException e1) {
				return ERROR;
			}
		}
		return ERROR;
	}

	private Sord checkoutSord(final String objId) throws RemoteException {
		final SordC sordC = globals.workspace.getConnectionInfo().getConst().getSORD();
		// Requests only the id and reference-path members, and LockC.NO leaves the object
		// unlocked.
		return globals.ix().checkoutSord(objId, new SordZ(sordC.getMbId() | sordC.getMbRefPaths()), LockC.NO);
	}

	private String md5(final File currFile) throws IOException {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(currFile);
			// Locale.ENGLISH keeps the upper-casing of the hex letters independent of the default
			// locale.
			final String md5 = DigestUtils.md5Hex(fis).toUpperCase(Locale.ENGLISH);
			return md5;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (final IOException exc) {
					log.warn("error closing file stream:", exc);
				}
			}
		}
	}
}
