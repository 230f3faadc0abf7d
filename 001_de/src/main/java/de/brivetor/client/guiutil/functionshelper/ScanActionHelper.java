package de.brivetor.client.guiutil.functionshelper;

import de.brivetor.client.function.FctAppendDocument;
import de.brivetor.client.function.FctInsertIntoArchive;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.TargetSelection;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;

import java.io.File;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper to remember next scan action and to execute scan action
 */
public class ScanActionHelper {

	/**
	 * A single shared instance holds the pending scan action between the scan request and the
	 * arrival of the scanned files.
	 */
	private static Log log = LogFactory.getLog(ScanActionHelper.class);

	public enum ScanAction {
		NOTHING, ADD_TO_FOLDER, ADD_TO_DOCUMENT
	};

	private static ScanActionHelper instance;

	private Workspace workspace;
	private ScanAction action = ScanAction.NOTHING;
	private int destinationId;
	private boolean tiffToPdf = false;

	/**
	 * Each call rebinds the shared instance to the given workspace, so the most recent caller's
	 * workspace is the one used.
	 */
	public static ScanActionHelper getInstance(Workspace workspace) {
		if (instance == null) {
			instance = new ScanActionHelper();
		}
		instance.setWorkspace(workspace);
		return instance;
	}

	private ScanActionHelper() {
	}

	private void setWorkspace(Workspace workspace) {
		this.workspace = workspace;
	}

	public void setAction(ScanAction action, int destinationId) {
		this.action = action;
		this.destinationId = destinationId;
	}

	/**
	 * Returns false when no action is pending or appending to the document failed, meaning the
	 * files (those not appended) go to the intray. Any other action runs once and then resets to
	 * NOTHING.
	 */
	public boolean processAction(Collection<File> scanFiles) {
		boolean processed = true;
		switch (action) {
		case NOTHING:
			return false;
		case ADD_TO_FOLDER:
			addToFolder(scanFiles);
			break;
		case ADD_TO_DOCUMENT:
			processed = addToDocument(scanFiles);
			break;
		default:
			break;
		}
		action = ScanAction.NOTHING;
		return processed;
	}

	/**
	 * Each file is handled on its own, so one failed file does not stop the rest. A file is
	 * deleted only after a successful insert, and the view moves to each new document in turn.
	 */
	private void addToFolder(Collection<File> scanFiles) {
		FctInsertIntoArchive fiia = new FctInsertIntoArchive(workspace);
		for (File file : scanFiles) {
			try {
				fiia.setTiffToPdf(
						tiffToPdf ? FctInsertIntoArchive.TiffToPdf.TRUE : FctInsertIntoArchive.TiffToPdf.FALSE);
				int docId = fiia.insertFileDoubletCheck(file, null, destinationId,
						ParameterScriptEvent.InsertDocumentStartMode.NORMAL, null);
				if (docId != FctInsertIntoArchive.NOT_ARCHIVED) {
					FileUtil.delete(file, "deleting after checkin");
					workspace.setIdToView(docId);
				}
			} catch (Exception ex) {
				log.info("addToFolder failed: " + ex);
			}
		}
	}

	/**
	 * The target document file is fetched again for each scan file, so every append works on the
	 * current state of the document. The first failure is shown, stops the remaining files and
	 * also skips the refresh; the files not appended stay in the collection for the intray.
	 */
	private boolean addToDocument(Collection<File> scanFiles) {
		try {
			for (File file : scanFiles) {

				boolean appendMode = workspace.getConnectionInfo().getOptions()
						.getBoolean("EloJ.B.AppendInArchive");
				File targetFile = SordUtil.getDocumentFile(workspace, destinationId, null);

				TargetSelection targetSelection = new TargetSelection();
				targetSelection.setTargetFile(targetFile);
				targetSelection.setObjectId(destinationId);
				targetSelection.setAppendPagesStart(appendMode);
				targetSelection.setFirstSelIntrayData(null);
				
				// function 71: append document
				FctAppendDocument fctAppendDoc = 
						(FctAppendDocument)workspace.getFunctionManager().getFunction(71);
				if (fctAppendDoc.appendDocumentPages(file, targetSelection)) {
					FileUtil.delete(file, "deleting appended page");
				}
			}
			int[] selIds = workspace.getSelectedIds();
			// The view is refreshed only when the target document is the sole selected item.
			if (selIds != null && selIds.length == 1 && selIds[0] == destinationId) {
				workspace.getNavigationBar().refresh(NavigationActions.REFRESH_VIEW);
			}
		} catch (Exception ex) {
			log.info("addToDocument failed: " + ex);
			MessageDialog.showException(workspace, ex, "AppendDocument.mustBeTiff.header", "AppendDocumentErrorText");
			scanFiles.removeIf(file -> !file.exists());
			return false;
		}
		return true;
	}

	public boolean isScanToIntray() {
		return action == ScanAction.NOTHING;
	}

	public boolean isAddToDocument() {
		return action == ScanAction.ADD_TO_DOCUMENT;
	}

	public void setTiffToPdf(boolean tiffToPdf) {
		this.tiffToPdf = tiffToPdf;
	}

	public boolean isTiffToPdf() {
		return tiffToPdf;
	}

}
