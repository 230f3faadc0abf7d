/*
 * Copies a local file into the checkout area of an archive object and returns the new path as a
 * BStr. The copy is named after the object with the source file's extension, and it is optionally
 * registered for automatic check-in.
 */
package de.brivetor.client.compatibility;

import byps.RemoteException;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.checkout.AutoCheckin;
import de.brivetor.client.checkout.CheckInOutUtil;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.ix.client.EditInfo;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AddCheckoutFile {

	private static final Log log = LogFactory.getLog(AddCheckoutFile.class);

	private Int32 iObjId;
	private BStr sFileName;
	private Int32 iSourceId;
	private int iCheckinMode;

	private Globals globals;

	AddCheckoutFile(Int32 iObjId, BStr sFileName, Int32 iSourceId, Int32 iCheckinMode, Globals globals) {
		this.iObjId = iObjId;
		this.sFileName = sFileName;
		this.iSourceId = iSourceId;
		this.iCheckinMode = (int) iCheckinMode.getValue();
		this.globals = globals;
	}

	BStr execute() {
		int objid = (int) iObjId.getValue();
		int sourceid = (int) iSourceId.getValue();
		String result = "";
		String source = sFileName.getValue();
		// An empty file name returns an empty string without touching the archive; errors also end
		// with an empty string, so "" is the failure signal.
		if (source.isEmpty()) {
			log.info("AddCheckoutFile called with empty filename - aborted.");
		} else {
			try {
				EditInfo edi = globals.workspace.getConnectionInfo().getListCache().getEditInfo(objid, false, false);
				String destFileName = FileUtil.replaceIllegalChars(edi.getSord().getName()) + "."
				        + FileUtil.getExt(source);
				File destinationFile = CheckInOutUtil.addFileToCheckout(globals.workspace, new File(source),
				        destFileName, edi.getSord());

				try {
					// && binds tighter than ||, so mode 1 always registers auto check-in, while
					// mode 2 does so only when the source object has the autocheckin marker; other
					// modes never do.
					if (iCheckinMode == 1 || iCheckinMode == 2
					        && SordUtil.hasMarker(globals.workspace, sourceid, "autocheckin")) {
						AutoCheckin.getInstance().add(globals.workspace, edi.getSord().getId(), destinationFile);
					}
				} catch (RemoteException ex) {
					log.info("No auto-checkin available: " + ex);
				}

				result = destinationFile.getPath();
			} catch (Exception exc) {
				log.info("Error adding checkout file: " + exc);
			}
		}
		return new BStr(result);
	}

}
