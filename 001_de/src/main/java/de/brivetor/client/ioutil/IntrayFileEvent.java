package de.brivetor.client.ioutil;

import de.brivetor.client.guiutil.functionshelper.ScanActionHelper;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.ioutil.tiff.TiffHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.items.IntrayDocument;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Defines an event on an intray file before and after insert: helper class.
 *
 */
public class IntrayFileEvent {

	private static final Log logger = LogFactory.getLog(IntrayFileEvent.class);

	private final Workspace workspace;

	public IntrayFileEvent(Workspace workspace) {
		this.workspace = workspace;
	}

	public void startInsert(File file) {
		logger.debug(file.getName());
		if (ScanActionHelper.getInstance(workspace).isTiffToPdf() && TiffHelper.isTiffSimple(file)) {
			File tempPdfFile = null;
			tempPdfFile = FileUtil.changeExt(file, "pdf");
			Object[] parameters = {
									ParameterScriptEvent.IntrayFileSource.SCANNED_FILE.toString(),
									tempPdfFile };
			workspace.getScripting().callScriptFunction(
					ParameterScriptEvent.eloInsertFileInIntrayStart,
										parameters);
		} else {
			Object[] parameters = {
									ParameterScriptEvent.IntrayFileSource.SCANNED_FILE.toString(),
									file };
			workspace.getScripting().callScriptFunction(
					ParameterScriptEvent.eloInsertFileInIntrayStart,
										parameters);
		}
	}

	/**
	 * File was already inserted: <br>
	 * the intray data of the file is converted to an
	 * {@link IntrayDocument} and is passed to the
	 * eloInsertFileInIntrayEnd() script call
	 * @param file File the intray file 
	 */
	public void endInsert(File file) {
		logger.debug(file.getName());
		IntrayData intrayData = workspace.getConnectionInfo()
				.getIntrayManager().getIntrayData(file);
		Object[] parameters = {
				new IntrayDocument(workspace, intrayData) };
		workspace.getScripting().callScriptFunction(
				ParameterScriptEvent.eloInsertFileInIntrayEnd,
							parameters);
	}
	
}
