/*
 * Finds archive objects whose document version carries the given MD5 value and stores the found
 * Sords in globals.lookUpHistMD5. It returns their count, or -1 after a RemoteException, in which
 * case the stored array is reset to null. Mode 0, the default of the two-argument constructor,
 * includes deleted objects, and any other mode excludes them. At most 10000 hits are fetched in
 * this first request.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.FindByVersion;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindOptions;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;
import de.brivetor.utils.net.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

// Search archive objects having the given content hash

public class LookupHistMD5 {
	private static final Log logger = LogFactory.getLog(LookupHistMD5.class);

	private String md5;
	private int mode;
	private Globals globals;
	static final Int32 ERROR = new Int32(-1);

	LookupHistMD5(BStr MD5, Globals globals) {
		this(MD5, new Int32(0), globals);
	}

	LookupHistMD5(BStr MD5, Int32 Mode, Globals globals) {
		md5 = MD5.toString();
		mode = (int)Mode.getValue();
		this.globals = globals;
	}

	Int32 execute() {
		FindInfo findInfo = new FindInfo();
		findInfo.setFindByVersion(new FindByVersion());
		findInfo.getFindByVersion().setVersionMD5(md5);
		findInfo.setFindOptions(new FindOptions());
		findInfo.getFindOptions().setInclDeleted(mode == 0);

		FindResult findResult = null;
		try {
			SordC sordC = globals.workspace.getConnectionInfo().getConst().getSORD();
			findResult = globals.workspace.getConnectionInfo().getIx().findFirstSords(findInfo, 10000,
					new SordZ(sordC.getMbDocVersionMembers()));

			globals.lookUpHistMD5 = findResult.getSords();
			findResult.getSearchId();
			return new Int32(globals.lookUpHistMD5.length);
		} catch (RemoteException e) {
			globals.lookUpHistMD5 = null;
			logger.warn("error searching objects by hash:", e);
			return ERROR;

		} finally {
			// findResult stays null when findFirstSords throws, so there is no search id to close.
			// A failure to close is only logged and leaves the return value as it was.
			if (findResult != null) {
				try {
					globals.workspace.getConnectionInfo().getIx().findClose(findResult.getSearchId());
				} catch (RemoteException e) {
					logger.warn("error closing search:", e);
				}
			}
		}
	}
}
