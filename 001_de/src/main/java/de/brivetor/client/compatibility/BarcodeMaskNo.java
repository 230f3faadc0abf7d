/*
 * Changes the mask number stored in the ESW file that belongs to a source file. updateDocMask
 * leaves the file untouched when the mask number is negative, when there is no ESW file, or when
 * the ESW sord already has this mask. Otherwise it reads the edit info through the intray manager,
 * sets the new mask on its sord and saves it back.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.intray.IntrayManager;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoEswOptions;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class BarcodeMaskNo {
    private static final Log logger = LogFactory.getLog(BarcodeMaskNo.class);
	private final int maskNo;
	private final Globals globals;

	BarcodeMaskNo(Int32 maskNo, Globals globals) {
		this.maskNo = (int) maskNo.getValue();
		this.globals = globals;
	}

	void updateDocMask(File sourceFile) throws IOException {
		if (maskNo < 0) {
			return; // keep current mask
		}
		File eswFile = FileUtil.getEswFile(sourceFile);
		if (!eswFile.exists()) {
		    logger.warn("No esw file found");
			return; // nothing to update
		}
		// An IOException from reading the ESW file propagates to the caller.
		EditInfo eswEditInfo = readEditInfo(eswFile);
		Sord sord = eswEditInfo.getSord();
		if (sord.getMask() == maskNo) {
			return; // no update necessary
		}
		sord.setMask(maskNo);
		// A failed save is only logged; the caller is not told.
		boolean success = saveEditInfoInEsw(eswEditInfo, eswFile);
        if (!success) {
            logger.warn("Could not save EditInfo in ESW file");
        }
	}

	private boolean saveEditInfoInEsw(EditInfo eswEditInfo, File eswFile) {
		EditInfoEswOptions eswOptions = new EditInfoEswOptions();
		return intrayManager().saveEditInfoInESW(eswEditInfo, eswFile, eswOptions);
	}

	private EditInfo readEditInfo(File eswFile) throws IOException {
		return intrayManager().getEditInfoFromESWFile(eswFile);
	}

	private IntrayManager intrayManager() {
		return globals.workspace.getConnectionInfo().getIntrayManager();
	}
}
