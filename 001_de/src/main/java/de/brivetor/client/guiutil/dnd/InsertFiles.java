/*
 * Inserts dropped or chosen files and folders into the archive under a parent entry, turning each
 * folder into a structure entry and uploading each file as a document. execute sets the state for
 * one run (connection, multiple-file flag, archiving-service flag, on-demand dialog flag), scans
 * the whole tree for masks with required fields, then calls insert for each top-level file. insert
 * recurses through folders and passes each new folder id down as the parent, while failures
 * collect in errorFiles and are raised together once the loop ends. Uploaded documents are kept in
 * archivedDnDObjects, which getArchivedObjects returns after execute.
 */
package de.brivetor.client.guiutil.dnd;

import com.google.gson.JsonObject;
import com.lowagie.text.DocumentException;

import de.brivetor.client.function.FctAddStructure;
import de.brivetor.client.function.FctDirectInsertIntoArchive;
import de.brivetor.client.function.FctInsertIntoArchive;
import de.brivetor.client.guiutil.exception.CanceledByScriptException;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.guiutil.functionshelper.InsertFileHelper;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.ExternalOnArchivingService;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.tiff.TiffHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.helper.VersionCommentHelper;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.items.VersionInfo;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Stack;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InsertFiles {

	private static Log log = LogFactory.getLog(InsertFiles.class);
	/**
	 * Indexing applied to every document while non-null; it starts as the caller's default and is
	 * replaced when the user ticks the insert-all box in the index dialog.
	 */
	private EditInfo globalIndexing = null;
	private boolean multipleFiles;
	/**
	 * When true the index dialog opens for each document; it is false whenever an archiving
	 * service exists and is switched off after a cancel.
	 */
	private boolean queryIndexing;
	private Workspace workspace;
	private ConnectionInfo connect;
	private ResourceBundle fctText;
	private ResourceBundle messDialText;

	/**
	 * Each folder that got a structure entry is added here.
	 */
	private List<File> droppedFiles = new ArrayList<File>();
	private List<ErrorData> errorFiles = new ArrayList<ErrorData>();
	private List<ArchivedDnDObject> archivedDnDObjects;
	/**
	 * Set to false once any file or folder in the drop maps to a mask with required fields, which
	 * forces the index dialog for each document.
	 */
	private boolean allowDefaultIndexing;
	private boolean archivingService;
	/**
	 * The start modes change the log wording and are handed to the duplicate check and to
	 * structure creation.
	 */
	private ParameterScriptEvent.InsertFolderStartMode insertFolderMode = ParameterScriptEvent.InsertFolderStartMode.DND;
	private ParameterScriptEvent.InsertDocumentStartMode insertDocumentMode = ParameterScriptEvent.InsertDocumentStartMode.DND;

	public InsertFiles(Workspace workspace, ResourceBundle fctText,
			ResourceBundle messDialText) {
		this.fctText = fctText;
		this.messDialText = messDialText;
		this.workspace = workspace;
	}

	public void setInsertFolderMode(
			ParameterScriptEvent.InsertFolderStartMode insertFolderMode) {
		this.insertFolderMode = insertFolderMode;
	}

	public void setInsertDocumentMode(
			ParameterScriptEvent.InsertDocumentStartMode insertDocumentMode) {
		this.insertDocumentMode = insertDocumentMode;
	}

	/**
	 * Returns true once the loop ends; collected per-file errors are instead raised by
	 * DnDHelper.throwErrorFilesException.
	 */
	public boolean execute(List<File> files, int parentId, EditInfo defaultIndexing) throws Exception {

		connect = workspace.getConnectionInfo();
		globalIndexing = defaultIndexing;

		multipleFiles = InsertFileHelper.containsMoreThanOneDocument(files);
		archivingService = ExternalOnArchivingService.hasService(workspace, parentId);
		queryIndexing = !archivingService && workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.IndexDialogOnDemand");
		archivedDnDObjects = new ArrayList<ArchivedDnDObject>();
		allowDefaultIndexing = true;

		// Depth-first scan that stops at the first mask with required fields; folders get the mask
		// with a null name, files by their name. Example: a folder holding a.pdf and b.txt, where
		// only b.txt maps to a mask with required fields, sets allowDefaultIndexing to false.
		if (globalIndexing == null && !archivingService) {
			Stack<File> checkFiles = new Stack<File>();
			checkFiles.addAll(files);
			while (!checkFiles.isEmpty()) {
				File check = checkFiles.pop();
				int mask;
				if (check.isDirectory()) {
					mask = SordUtil.getDocMaskFromOpts(connect, null, parentId);
					File[] children = check.listFiles();
					// listFiles returns null for a folder it cannot read, so such a folder adds no
					// children.
					if (children != null)
						checkFiles.addAll(Arrays.asList(children));
				}
				else mask = SordUtil.getDocMaskFromOpts(connect, check.getName(), parentId);
	
				if (connect.getListCache().hasRequiredFields(mask)) {
					allowDefaultIndexing = false;
					break;
				}
			}
		}

		final FctDirectInsertIntoArchive fctDirectInsert = (FctDirectInsertIntoArchive) workspace.getFunctionManager().getFunction(155);
		fctDirectInsert.clearNewDocumentsName();
		// The loop stops at the first insert that returns false, that is a user cancel or a failed
		// folder.
		for (File file : files) {
			if (!insert(file, parentId))
				break;
		}
		if (errorFiles.size() > 0)
			DnDHelper.throwErrorFilesException(errorFiles, messDialText);
		return true;
	}

	public List<ArchivedDnDObject> getArchivedObjects() {
		return this.archivedDnDObjects;
	}

	/**
	 * Returns false to stop the whole run. For a folder, a user cancel or any other exception
	 * stops it, while a script cancel skips only that folder's children and goes on with its
	 * siblings. For a file, only a user cancel stops; script cancels are logged, and exceptions
	 * are logged and recorded before the run goes on.
	 */
	private boolean insert(final File file, int parentId) {
		if (file.isDirectory()) {
			try {
				parentId = insertDirectory(file, parentId);
				droppedFiles.add(file);
				File[] children = file.listFiles();
				for (int i = 0; i < children.length; i++) {
					if (!insert(children[i], parentId))
						return false;
				}
			} catch (CanceledByScriptException dce) {
				if (insertFolderMode == ParameterScriptEvent.InsertFolderStartMode.DND)
					log.info("Drag&Drop canceled by script.");
				else
					log.info("Insert canceled by script.");
			} catch (DnDHelper.DropCanceledException | DecryptCanceledException dce) {
				if (insertFolderMode == ParameterScriptEvent.InsertFolderStartMode.DND)
					log.info("Drag&Drop canceled by user.");
				else
					log.info("Insert canceled by user.");
				return false;
			} catch (Exception ex) {
				errorFiles.add(new ErrorData(file, ex.getMessage()));
				return false;
			}
		} else {
			try {
				insertDocument(file, parentId);
			} catch (DnDHelper.DropCanceledException | DecryptCanceledException dce) {
				if (insertDocumentMode == ParameterScriptEvent.InsertDocumentStartMode.DND)
					log.info("Drag&Drop canceled by user.");
				else
					log.info("Insert canceled by user.");
				return false;
			} catch (CanceledByScriptException dce) {
				if (insertDocumentMode == ParameterScriptEvent.InsertDocumentStartMode.DND)
					log.info("Drag&Drop canceled by script.");
				else
					log.info("Insert canceled by script.");
			} catch (Exception ex) {
				errorFiles.add(new ErrorData(file, ex.getMessage()));
				log.warn("Insert error at: " + file.getPath(), ex);
			} catch (OutOfMemoryError t) {
				errorFiles.add(new ErrorData(file, "Out of Memory"));
				log.warn("Insert error (OutOfMemory) at: " + file.getPath() + " - File is too big : " + t);
			}
		}
		return true;
	}

	private int insertDocument(File file, int parentId) throws Exception {
		// An empty file is rejected with an exception, so insert records it in errorFiles.
		if (file.length() == 0)
			throw new Exception(messDialText.getString("ErrorEmptyFile"));

		File pendingDelete = null;
		if (workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.TiffToPdfOnArchiving") && TiffHelper.isTiffSimple(file)) {
			try {
				File tempPdfFile = FileUtil.getUniqueFile(workspace.getConnectionInfo().getDirectories().getTempDir(), FileUtil.changeExt(file.getName(), "pdf"));
				TiffHelper.tiffToPdf(file, tempPdfFile);
				// The file is swapped, and marked for deletion, only after the conversion
				// succeeded; a failed conversion is logged and the original TIFF is inserted.
				pendingDelete = tempPdfFile;
				file = tempPdfFile;
			} catch (DocumentException ex) {
				log.warn("Error converting Tiff to Pdf: " + file.getName() + " : " + ex);
			}
		}

		try {
		// Only -3 leads to an upload; -1 goes through the cancel handling, and any other value is
		// returned without uploading.
		int id = FctInsertIntoArchive.checkDubletOption(workspace, file, null, parentId, insertDocumentMode, true);

		if (id == -1) {
			DnDHelper.retryAfterCancel(workspace, multipleFiles, false, fctText, messDialText, allowDefaultIndexing);
			this.queryIndexing = false;
		}

		if (id == -3) {
			EditInfo editInfo = IntrayData.createEditInfo(file, parentId, connect);
			JsonObject formData = null;

			// The dialog opens when indexing is asked on demand or required fields exist, but
			// never while a global indexing is set.
			if ((queryIndexing || !allowDefaultIndexing) && globalIndexing == null) {
				IndexDialog indexDialog = workspace.getIndexDialog();
				indexDialog.showDialogDrop(file, editInfo, parentId, multipleFiles);
				if (!indexDialog.wasClosedByOK()) {
					DnDHelper.retryAfterCancel(workspace, multipleFiles, false, fctText, messDialText, allowDefaultIndexing);
					this.queryIndexing = false;
				} else { // OK
					if (SordUtil.isAspectMask(workspace, editInfo.getSord().getMask()))
						formData = indexDialog.getDataIO().getFormData();
					// With insert-all ticked, this document's EditInfo becomes globalIndexing, so
					// later documents skip the dialog.
					if (indexDialog.getTabs().isInsertAllCheckBoxSelected()) {
						globalIndexing = editInfo;
						final FctDirectInsertIntoArchive fctDirectInsert = (FctDirectInsertIntoArchive) workspace.getFunctionManager().getFunction(155);
						fctDirectInsert.clearNewDocumentsName();
					}
				}
			}
			FctDirectInsertIntoArchive fctDirectInsert = (FctDirectInsertIntoArchive) workspace.getFunctionManager().getFunction(155);
			if (globalIndexing == null) {
				fctDirectInsert.clearNewDocumentsName();
			}
			// The new version is derived from the global indexing's Sord when one is set,
			// otherwise from this file's own Sord.
			Sord versionEventSord = globalIndexing != null ? globalIndexing.getSord() : editInfo.getSord();
			String version = VersionCommentHelper.increaseVersion(workspace, VersionInfo.VersionInfoType.NEW_DOCUMENT, versionEventSord, "");

			id = fctDirectInsert.uploadCurrentIntrayFile(file, editInfo, globalIndexing, parentId, version, "", false, false, formData);

			// call the external archiving service for the new document
			if (archivingService)
				ExternalOnArchivingService.callService(workspace, parentId, id);

			// Records the file actually uploaded, which is the temporary PDF after a conversion.
			archivedDnDObjects.add(new ArchivedDnDObject(file, id));

		}
		return id;
		} finally {
			// The converted PDF is deleted however the insert ends.
			FileUtil.deleteIfExists(pendingDelete, "deleting temp file");
		}
	}

	/**
	 * Creates a structure entry named after the folder and dated from it, and returns its id,
	 * which insert uses as the parent of the folder's children. The dialog condition reads the
	 * option directly rather than queryIndexing, so it also applies when an archiving service
	 * exists.
	 */
	private int insertDirectory(File file, int parentId) throws Exception {
		// create a sord for checking the index fields
		FctAddStructure fctAddStr = new FctAddStructure(workspace);
		Sord sord = fctAddStr.createStructure(parentId);
		JsonObject formData = null;

		sord.setName(file.getName());
		sord.setXDateIso(FileUtil.getIsoDate(file));

		// check index fields, query index dialog if necessary
		if (workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.IndexDialogOnDemand")
				|| connect.getListCache().hasRequiredFields(sord.getMask())) {
			IndexDialog indexDialog = workspace.getIndexDialog();

			indexDialog.showDialogNewEntry(sord, fctText.getString("AddStructure"));
			if (!indexDialog.wasClosedByOK()) { // Cancel
				DnDHelper.retryAfterCancel(workspace, multipleFiles, false, fctText, messDialText, allowDefaultIndexing);
			}
			// Form data is taken only for aspect masks and stays null otherwise.
			if (SordUtil.isAspectMask(workspace, sord.getMask()))
				formData = indexDialog.getDataIO().getFormData();
		}
		return fctAddStr.addStructureToParent(sord, formData, parentId, file, insertFolderMode);
	}

}
