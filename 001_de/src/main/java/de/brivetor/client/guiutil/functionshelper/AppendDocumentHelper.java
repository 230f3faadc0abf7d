package de.brivetor.client.guiutil.functionshelper;

import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.TargetSelection;

import java.io.File;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Represents a helper class, which is responsible for appending selected intray
 * elements to existing documents
 */
public class AppendDocumentHelper {

	/** the Log object */
	private static final Log log = LogFactory.getLog(AppendDocumentHelper.class);

	/**
	 * Builds the target of an append operation. appendTiff is only logged and does not affect the
	 * returned selection.
	 */
	public static TargetSelection getTargetFile(Workspace workspace, int selObjId, boolean appendTiff, boolean appendPagesStart) throws Exception {

		log.debug("selObjId=" + selObjId + ", appendTiff=" + appendTiff + ", appendPagesStart=" + appendPagesStart);

		Vector<IntrayData> selIntrayDatas = workspace.getInTrayList().getSelectedData();
		// Requires at least one selected intray entry; an empty selection throws here before the
		// document file is fetched.
		IntrayData firstSelIntrayData = selIntrayDatas.get(0);
		TargetSelection targetSelection = new TargetSelection();

		File targetFile = null;
		// get the file of the selected document, to be able to append the selected scans/files
		try {
			targetFile = SordUtil.getDocumentFile(workspace, selObjId, null);
		} catch (DecryptCanceledException exc) {
			log.info("Exeption while getting the document file: " + exc);
			return null;
		}

		targetSelection.setTargetFile(targetFile);
		targetSelection.setObjectId(selObjId);
		targetSelection.setAppendPagesStart(appendPagesStart);
		targetSelection.setFirstSelIntrayData(firstSelIntrayData);

		return targetSelection;
	}
}
