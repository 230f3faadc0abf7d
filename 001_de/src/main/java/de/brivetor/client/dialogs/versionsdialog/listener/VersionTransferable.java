/*
 * Drag payload for the versions selected in one versions panel, advertising only the file list
 * flavor. getTransferData returns the transferable itself for the ELO_DND flavor. For the file
 * list flavor it returns one temp file per selected version. The file is written by the attachment
 * or document save action, depending on the panel kind. Files are kept in docVersionsMap, so
 * repeated requests during one drag reuse them, and dndDone deletes every file in the map once the
 * drag ends.
 */
package de.brivetor.client.dialogs.versionsdialog.listener;

import de.brivetor.client.dialogs.versionsdialog.DocVersionSelectionHelper;
import de.brivetor.client.dialogs.versionsdialog.VersionsPanel;
import de.brivetor.client.dialogs.versionsdialog.actions.SaveSelectedAttachmentVersionAction;
import de.brivetor.client.dialogs.versionsdialog.actions.SaveSelectedDocumentVersionAction;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.dnd.EloTransferable;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Sord;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VersionTransferable extends EloTransferable {

	private static Log log = LogFactory.getLog(VersionTransferable.class);

	private Workspace workspace;
	private VersionsPanel versionsPanel;
	/**
	 * Read once from the panel at construction; chooses which save action produces each temp file.
	 */
	private boolean isAttachment;
	/** A map to collect all the tmp checked out files */
	private HashMap<DocVersion, File> docVersionsMap = new HashMap<DocVersion, File>();

	public VersionTransferable(Workspace workspace, VersionsPanel versionsPanel) {	
		DataFlavor flavors[] = { EloDnDConstants.FILE_LIST };
		setTransferDataFlavors(flavors);
		this.workspace = workspace;
		this.versionsPanel = versionsPanel;
		docVersionsMap.clear();
		isAttachment = versionsPanel.isAttachmentPanel();
	}

	@Override
	public Object getTransferData(DataFlavor flavor)
			throws UnsupportedFlavorException, IOException {
		// Returns this object so a receiver inside the application can reach the transferable
		// itself rather than files.
		if (flavor.equals(EloDnDConstants.ELO_DND)) {
			return this;
		}
		if (flavor.equals(EloDnDConstants.FILE_LIST)) {
			return getSelectedDocVersionsFiles();
		}

		log.debug("unsupported data flavor");
		throw new UnsupportedFlavorException(flavor);
	}

	/**
	 * Returns the selected doc versions as a file list
	 * 
	 * @return The list with the selected doc versions as file
	 */
	private ArrayList<File> getSelectedDocVersionsFiles() {
		log.debug("called");
		ArrayList<DocVersion> selDocVersions = DocVersionSelectionHelper
				.getSelectedDocVersions(versionsPanel);
		ArrayList<File> selDocVersionsFiles = new ArrayList<File>();
		/** get the corresponding Sord */
		Sord sord = versionsPanel.getSord();

		// A version whose file cannot be produced is logged and skipped, so the list can be
		// shorter than the selection; an empty selection yields an empty list.
		for (DocVersion selDocVersion : selDocVersions) {
			try {
				// Reuses a file produced by an earlier request in this drag, so the version is not
				// fetched again.
				File docVersionFile = docVersionsMap.get(selDocVersion);
				if (docVersionFile == null) {
					/** Get the tmp file */
					if (isAttachment) {
						SaveSelectedAttachmentVersionAction attachVersion = new SaveSelectedAttachmentVersionAction(
								workspace, null, versionsPanel);
						docVersionFile = attachVersion
								.getTempDocumentFile(selDocVersion);
					} else {
						docVersionFile = SaveSelectedDocumentVersionAction
								.getTempFileFromDocVersion(workspace, sord,
										selDocVersion);
					}
					// Recorded here so dndDone can delete the file later.
					docVersionsMap.put(selDocVersion, docVersionFile);
				}
				selDocVersionsFiles.add(docVersionFile);
			} catch (Exception exc) {
				log.warn("Exception while reading the document version file: ",
						exc);
			}
		}
		return selDocVersionsFiles;
	}

	@Override
	public void dndDone(int action) {
		log.debug("action=" + action);
		// The superclass runs first; the temp files are removed afterwards regardless of which
		// action was performed.
		super.dndDone(action);
		/** Delete all the tmp checked out files */
		Iterator<Map.Entry<DocVersion, File>> iterator = docVersionsMap.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			Map.Entry<DocVersion, File> entry = iterator.next();
			File docVersionFile = entry.getValue();
			FileUtil.deleteIfExists(docVersionFile, "Could not delete the file: " + docVersionFile);
		}
		
	}
}
