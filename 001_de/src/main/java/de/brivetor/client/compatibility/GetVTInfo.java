/*
 * Downloads the fulltext content of an object's work version into a given file. It checks out the
 * document part of the object's edit info without a lock, scans the versions for the work version,
 * and downloads that version's fulltext URL to the file. It returns 1 on success, and -2 when no
 * work version exists or any step throws.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.LockC;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GetVTInfo {
	private static final Log log = LogFactory.getLog(GetVTInfo.class);
	private Globals globals;
	private Int32 objId;
	private BStr fileName;

	GetVTInfo(Int32 objId, BStr fileName, Globals globals) {
		this.objId = objId;
		this.fileName = fileName;
		this.globals = globals;
	}

	Int32 execute() {
		String id = Long.toString(objId.getValue());
        try {
			EditInfoC editInfoC = globals.workspace.getConnectionInfo().getConst().getEDIT_INFO();
			EditInfo ei = globals.workspace.getConnectionInfo().getIx().checkoutDoc(id, null, editInfoC.getMbDocument(), LockC.NO);

			DocVersion[] versions = ei.getDocument().getDocs();
			// Only the first work version found is downloaded; the loop returns before examining
			// later versions.
			for (DocVersion version : versions) {
				if (version.isWorkVersion()) {
					File tempFulltextFile = new File(fileName.getValue());
					String versionUrl = version.getFulltextContent().getUrl();
					globals.workspace.getConnectionInfo().getIxConnection().download(versionUrl, tempFulltextFile);
					return new Int32(1);
				}
			}

		} catch (Exception ex) {
			log.info("Cannot read fulltext information of objid: " + id, ex);
		}
		return new Int32(-2);
	}
}
