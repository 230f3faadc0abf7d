/*
 * Turns drag-and-drop data into archive changes. Dropped files, URI lists, intray entries, URLs
 * and images become new archive documents and folders. Dropped archive entries are moved,
 * referenced or reordered, and checked-out entries are checked in. processFileList checks rights
 * and resolves the target, extracts a file list from the first matching data flavor, and hands it
 * to insertFiles, which recurses into folders through insertDirectory. retryAfterCancel and
 * cleanup share the static restoreIndexDialogOnDemand flag: the first switches the
 * index-dialog-on-demand option off for the rest of a drop, and the second switches it back on.
 * Failures are reported as DropFailedException carrying a message resource key, and user cancels
 * travel as DropCanceledException.
 */
package de.brivetor.client.guiutil.dnd;

import com.google.gson.JsonObject;
import com.lowagie.text.DocumentException;

import de.brivetor.client.compatibility.ScriptEvents;
import de.brivetor.client.dialogs.appendversiondnddialog.AppendVersionDnDHelper;
import de.brivetor.client.dialogs.moveelementsdialog.MoveElementsPermissionsHelper;
import de.brivetor.client.elotree.ArchiveTableSortHelper;
import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.function.FctAddStructure;
import de.brivetor.client.function.FctCheckin;
import de.brivetor.client.function.FctDirectInsertIntoArchive;
import de.brivetor.client.function.FctInsertIntoArchive;
import de.brivetor.client.function.FctUndo;
import de.brivetor.client.function.VersionDescription;
import de.brivetor.client.function.undo.UndoMoveElementAction;
import de.brivetor.client.function.undo.UndoReferenceElementAction;
import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.EloBaseInfo;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.exception.AccessDeniedException;
import de.brivetor.client.guiutil.exception.CanceledByScriptException;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.guiutil.exception.NotFoundException;
import de.brivetor.client.guiutil.exception.WorkflowIdNotFoundException;
import de.brivetor.client.guiutil.functionshelper.InsertFileHelper;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayTransferable;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.ExternalOnArchivingService;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.Url2Html;
import de.brivetor.client.ioutil.tiff.TiffHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.newoptiondialog.helper.VersionCommentHelper;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Stateless apart from the static flag below, so every method is static and every call shares that
 * flag.
 */
public class DnDHelper {
	private static Log log = LogFactory.getLog(DnDHelper.class);

	/**
	 * Set by retryAfterCancel when it turns the IndexDialogOnDemand option off, and read by
	 * cleanup to turn it back on. cleanup never clears it, so it stays true until the next
	 * processFileList resets it.
	 */
	private static boolean restoreIndexDialogOnDemand = false;
	/**
	 * Compared both with the button index returned by the move-or-reference dialog and with the
	 * DragAndDropArchiveOption value. processSordTransfer treats option value 0 as "ask every
	 * time".
	 */
	private static final int SHOW_ASK_DIALOG = 0, MOVE_BUTTON = 1, REFERENCE_BUTTON = 2;
	
	/**
	 * Convert URI-list to file list
	 */
	public static ArrayList<File> convertURIListToFileList(String data) {
        // Splits on any run of CR or LF characters, so blank lines yield no token. Each entry that
        // cannot be parsed or turned into a File is logged and skipped, so the result can be
        // shorter than the input or empty.
        log.debug("called");
		ArrayList<File> list = new ArrayList<>();
		StringTokenizer st = new StringTokenizer(data, "\r\n");
		while (st.hasMoreTokens()) {
			String s = st.nextToken();
			if (s.startsWith("#")) {
				// the line is a comment
				continue;
			}
			try {
				// square brackets are not accepted unencoded by URI
				s = s.replaceAll("\\[", "%5b");
				s = s.replaceAll("\\]", "%5d");
				URI uri = new URI(s);
				File file = new File(uri);
				list.add(file);
			} catch (URISyntaxException e) {
				log.warn("Could not convert dropped URI-list : ", e);
			} catch (IllegalArgumentException e) {
				log.warn("Could not convert dropped URI-list : ", e);
			}
		}
		return list;
	}
	
	/**
	 * Convert an ArrayList with files to an URI-list
	 */
	public static String convertFileListToURIList(ArrayList<File> files) {
        // Produces the CRLF-separated form that convertURIListToFileList reads back. toASCIIString
        // percent-encodes non-ASCII characters, and an empty list gives an empty string.
        log.debug("called");
		StringBuffer sb = new StringBuffer();
		for (File file : files) {
			URI uri = file.toURI();
			sb.append(uri.toASCIIString());
			sb.append("\r\n");
		}
		return sb.toString();
	}
	
	/**
	 * The drop listeners hand over their DropTargetDropEvent. Swing has no public way to build a drop
	 * TransferSupport from it, so they get a plain one (component and transferable): isDrop() is
	 * false, and the drop location and action cannot be read from it.
	 */
	public static TransferHandler.TransferSupport toTransferSupport(DropTargetDropEvent event) {
		return new TransferHandler.TransferSupport(event.getDropTargetContext().getComponent(), event.getTransferable());
	}

	/**
	 * Event form used by the drop listeners. The TransferSupport built from the event is not a
	 * drop, so nothing downstream can read a drop location from it.
	 */
	public static ArchiveDnDResult processFileList(Workspace workspace, DropTargetDropEvent event, int targetId, int parentId, Transferable tr, ResourceBundle fctText, ResourceBundle messDialText) throws Exception {
		return processFileList(workspace, toTransferSupport(event), targetId, parentId, tr, fctText, messDialText);
	}

	/**
	 * Returns an ArchiveDnDResult with a success flag and the objects archived so far. Missing
	 * rights give an early return with false and an empty list, while a cancel from the
	 * append-version check returns that check's cancel flag. Every exit, including the early
	 * returns, passes through cleanup in the finally block.
	 */
	@SuppressWarnings("unchecked")
	public static ArchiveDnDResult processFileList(Workspace workspace, TransferHandler.TransferSupport support, int targetId, int parentId, Transferable tr, ResourceBundle fctText, ResourceBundle messDialText) throws Exception {
		log.info("parentId="+parentId+", targetId="+targetId);
		List<ArchivedDnDObject> archDnDObjects = new ArrayList<ArchivedDnDObject>();
		ArchiveDnDResult archDnDResult = new ArchiveDnDResult(false, archDnDObjects);
		boolean result = false;

		Sord insertIntoSord = null;

		try {
	
			try {
				// Thrown here so the general catch below logs it and rethrows it, after which
				// cleanup still runs.
				if (parentId <= 0) {
					throw new Exception("parent id is invalid");
				}
				if (workspace.getConnectionInfo().hasEditDocumentRight() == false) {
					// Missing edit archive right
					MessageDialog.showWarning(workspace, "DragAndDropErrorTitle", "MissingEditArchiveRightErrorText");
					return archDnDResult;
				}

				// Dropping onto a document inserts into that document's parent. If either lookup
				// is denied or not found, the sord stays null and the drop ends in the list-right
				// error further down.
				try {
					EditInfo targetEditInfo = workspace.getConnectionInfo().getListCache().getEditInfo(targetId, false, false);
					insertIntoSord = targetEditInfo.getSord();
					if (SordUtil.isDocument(insertIntoSord)) {
						EditInfo parentEditInfo = workspace.getConnectionInfo().getListCache().getEditInfo(parentId, false, false);
						insertIntoSord = parentEditInfo.getSord();
					}
				} catch(AccessDeniedException | NotFoundException e) {
					insertIntoSord = null;
				}
				
				// Cleared at the start of each drop so a restore pending from an earlier drop does
				// not run in this drop's cleanup.
				restoreIndexDialogOnDemand = false;
	
				List<File> files = null;
				List<IntrayData> intrayDatas = getIntrayTransferable(tr);
	
				// Only logs the offered flavor names; it does not affect which branch below is
				// taken.
				DataFlavor[] dfs = tr.getTransferDataFlavors();
				if (dfs.length > 1) {
					for (DataFlavor df : dfs) {
						log.error(df.getHumanPresentableName());
					}
				}
	
				// The flavors are tried in this order: intray entries, file list, the macOS mail
				// flavor, URL, the Linux URI list, then image. files stays null when none of them
				// matches.
				if (intrayDatas != null) {
					files = new ArrayList<File>();
					for (IntrayData intrayData : intrayDatas) {
						files.add(intrayData.getFile());
					}
				} else if (tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)) {
					try {
						files = (List<File>) tr.getTransferData(EloDnDConstants.FILE_LIST);
					} catch (InvalidDnDOperationException e) {
						// Linux Fallback
						String data = (String) tr.getTransferData(EloDnDConstants.LINUX_DESKTOP);
						files = convertURIListToFileList(data);
					}
				} else if (EloLookAndFeel.isMacOSX() && tr.isDataFlavorSupported(EloDnDConstants.MACOS_MAIL)) {
					File[] emlFiles = OSXDnDMailHelper.getAppleMailFiles(workspace);
					files = new ArrayList<File>();
					// A null result from the mail helper leaves an empty list, so nothing is
					// inserted.
					if (emlFiles != null) {
						for (File emlFile : emlFiles) {
							files.add(emlFile);
						}
					}
				} else if (tr.isDataFlavorSupported(EloDnDConstants.URL)) {
					files = new ArrayList<File>();
					// The URL's external form is rendered into an HTML file by Url2Html, and that
					// file is the only element of the list.
					String droppedUrl = ((URL)tr.getTransferData(EloDnDConstants.URL)).toExternalForm();
					File newFile = Url2Html.createHtml(workspace, droppedUrl, null, null, false);
					files.add(newFile);
				} else if (EloLookAndFeel.isLinux() && tr.isDataFlavorSupported(EloDnDConstants.LINUX_DESKTOP)) {
					// Linux Fallback
					String data = (String) tr.getTransferData(EloDnDConstants.LINUX_DESKTOP);
					files = convertURIListToFileList(data);
				} else if (tr.isDataFlavorSupported(DataFlavor.imageFlavor)) {
					files = processImageFlavor(tr);
				}
	
				AppendVersionDnDHelper.AppendVersionDnDResult appendResult = null;
				// A targetId of -1 skips the append-version check. Otherwise the helper decides,
				// from the target sord and the dropped files, whether the drop becomes a new
				// version, and a cancel ends the drop before any insertion.
				if (targetId != -1) {
					Sord targetSord = workspace.getConnectionInfo().getListCache().getEditInfo(targetId, false).getSord();
					appendResult = AppendVersionDnDHelper.checkAppendDocVersionPerDnD(workspace, files, intrayDatas, targetSord);
					
					if (appendResult.isCancelDropAction()) {
						return new ArchiveDnDResult(appendResult.isCancelDropAction(), archDnDObjects);
					}
				}
	
				// The drop needs a resolved target, the bit selected by 0x10 in the target's
				// access value, and a target that is not a dynamic register. This check runs only
				// after the append-version check above.
				if (insertIntoSord == null || ((insertIntoSord.getAccess() & 0x10) == 0) || SordUtil.isDynamicRegister(insertIntoSord)) {
					String dialogTitle = "MissingListRightErrorTitle";
					String dialogText = "MissingListRightErrorText";
					
					MessageDialog.showError(workspace, dialogTitle, dialogText);
					return archDnDResult;
				}
				
				EditInfo dropTargetEditInfo = null;
				// For append option 5, an EditInfo is cloned from the drop target for the first
				// file and passed down as the edit info for inserting. This needs at least one
				// file in the list.
				if (appendResult != null && appendResult.getAppendOption() == 5) {
					Sord dropTargetSord = workspace.getConnectionInfo().getListCache().getEditInfo(targetId, false).getSord();
					dropTargetEditInfo = prepareForCheckInLikeExisting(dropTargetSord, files.get(0), insertIntoSord.getId(), workspace);
				}
	
				if (intrayDatas != null) {
					// Intray
					boolean allowDefaultIndexing = true;
					// Default indexing is disallowed when any entry has no indexing of its own and
					// its mask has required fields. Example: of two entries, one is indexed and
					// one is unindexed with required fields, so the flag becomes false and
					// retryAfterCancel will not offer to continue without indexing.
					for (IntrayData intrayData : intrayDatas) {
						if (!intrayData.hasIndexing() && workspace.getConnectionInfo().getListCache().hasRequiredFields(intrayData.getEditInfo().getSord().getMask())) {
							allowDefaultIndexing = false;
						}
					}
					// parentHasMoreFiles is false because this is the top level of the drop.
					archDnDObjects = insertFiles(workspace, files, insertIntoSord.getId(), tr, intrayDatas, false, fctText, messDialText, dropTargetEditInfo, allowDefaultIndexing);
	
					if (tr.isDataFlavorSupported(EloDnDConstants.INTRAY_DATA_LIST)) {
						// elements were moved from the intray
						workspace.executeScript(ScriptEvents.EVENT_AFTER_MOVEFROMPOSTBOX);
					}
					
					// The other workspace may show the same intray; it is refreshed only when one
					// exists.
					Workspace otherWorkspace = GlobalInfo.getOtherWorkspace(workspace);
					if (otherWorkspace != null) {
						otherWorkspace.getNavigationBar().refreshIntray();
					}
				} else {
					// Plain file drops go through the InsertFiles helper instead of insertFiles,
					// using the resolved folder id and the optional edit info.
					InsertFiles insert = new InsertFiles(workspace, fctText, messDialText);
					insert.execute(files, insertIntoSord.getId(), dropTargetEditInfo);
					archDnDObjects = insert.getArchivedObjects();
				}
				
				// Reached only when insertion finished without an exception.
				result = true;
	
			} catch (DecryptCanceledException dce) {
				throw dce;
			} catch (DropCanceledException dce) {
				log.debug("canceled by user");
			} catch (WorkflowIdNotFoundException exc) {
				log.warn("WorkflowId not found: ");
			} catch (Exception ex) {
				log.warn("Exception in SordDropListener - drop : ", ex);
				result = false;
				
				throw ex;
			}
			
		} finally {
			cleanup(workspace);
		}

		return new ArchiveDnDResult(result, archDnDObjects);
	}

	/**
	 * Decides whether the rest of a drop continues after the user cancels an index dialog. It
	 * returns normally only when more files remain here or in an enclosing folder, default
	 * indexing is allowed, the dialog option is on and the user picks the second button; every
	 * other outcome throws DropCanceledException.
	 */
	public static void retryAfterCancel(Workspace workspace, boolean hasMoreFiles, boolean parentHasMoreFiles, ResourceBundle fctText, ResourceBundle messDialText, boolean allowDefaultIndexing)
			throws DropCanceledException {
		Options options = workspace.getConnectionInfo().getOptions();
		// hasMoreFiles       = more files follow in the current file group
		// parentHasMoreFiles = more files follow in the parent file group (from recursion)
		// Only show the dialog if files/directories may be dropped without indexing.
		if ((hasMoreFiles || parentHasMoreFiles) && allowDefaultIndexing && options.getBoolean("EloJ.B.ShowRetryAfterCancelDialog")) {
			CommandLinkDialog canceledIndexingDlg = CommandLinkDialog.createDialog(workspace, "CanceledIndexing", MessageDialog.ICON_QUESTION, 2);
			canceledIndexingDlg.setIconImage(1, "AbortInsert");
			canceledIndexingDlg.setIconImage(2, "WithoutIndex");
			canceledIndexingDlg.setDeactivatableSaveSelection(false);

			int pressedButton = canceledIndexingDlg.showAndGetCommand();
			// Deactivating the dialog is stored even when the user then chooses to abort.
			if (canceledIndexingDlg.isDeactivated()) {
				options.setBoolean("EloJ.B.ShowRetryAfterCancelDialog", false);
			}
			// A result of 1, or anything lower such as a closed dialog, aborts the drop.
			if (pressedButton <= 1)
				throw new DropCanceledException();

			// insert the remaining files without index dialog, restored in cleanup
			options.setBoolean("EloJ.B.IndexDialogOnDemand", false);
			restoreIndexDialogOnDemand = true;
		} else
			throw new DropCanceledException();
	}

	/**
	 * Creates an archive folder named after the directory under parentId, then inserts the
	 * directory's children into it through insertFiles. The index dialog is shown when the
	 * on-demand option is set or the mask has required fields. A cancel goes through
	 * retryAfterCancel, and if that returns, the folder is still created with its current data.
	 */
	private static void insertDirectory(Workspace workspace, File sourceFile, int parentId, Transferable tr, boolean parentHasMoreFiles, boolean hasMoreFiles, Vector<File> droppedFiles,
			ResourceBundle fctText, ResourceBundle messDialText, boolean allowDefaultIndexing) throws Exception {
		log.debug("recursion into directory [" + sourceFile + "]");
		// create new structure in archive
		FctAddStructure fctAddStr = new FctAddStructure(workspace);
		Sord sord = fctAddStr.createStructure(parentId);
		sord.setName(sourceFile.getName());
		sord.setXDateIso(FileUtil.getIsoDate(sourceFile));
		JsonObject formData = null;
		IndexDialog indexDialog = workspace.getIndexDialog();

		boolean hasRequiredFields = workspace.getConnectionInfo().getListCache().hasRequiredFields(sord.getMask());
		if (workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.IndexDialogOnDemand") ||
				hasRequiredFields) {

			indexDialog.showDialogNewEntry(sord, fctText.getString("AddStructure"));
			if (!indexDialog.wasClosedByOK()) {
				retryAfterCancel(workspace, hasMoreFiles, parentHasMoreFiles, fctText, messDialText, allowDefaultIndexing);
			}

			// form data is only taken for aspect masks
			if (SordUtil.isAspectMask(workspace, sord.getMask()))
				formData = indexDialog.getDataIO().getFormData();
		}

		// insert structure in archive
		int newObjId;

		try {
			// A script may veto the folder. The directory is then skipped silently, and none of
			// its children are inserted.
			newObjId = fctAddStr.addStructureToParent(sord, formData, parentId, sourceFile, ParameterScriptEvent.InsertFolderStartMode.DND);
		} catch (CanceledByScriptException exc) {
			log.info("canceled by script, directory: " + sourceFile.getName());
			return;
		}

		droppedFiles.add(sourceFile);

		// insert content of directory
		File[] children = sourceFile.listFiles();
		// listFiles returns null for unreadable directories. The IOException reaches the caller's
		// per-file catch, where it becomes an error entry, or an immediate failure if the
		// directory was dropped alone.
		if (children == null) {
			throw new IOException("can't read directory: " + sourceFile.getAbsolutePath());
		}

		// The nested call inherits "more files follow" if either this level or an enclosing one
		// has more. Its archived objects are not merged into the caller's result list, and an
		// error summary it throws reaches the caller's per-file catch as a failure of this
		// directory.
		insertFiles(workspace, Arrays.asList(children), newObjId, tr, null, hasMoreFiles || parentHasMoreFiles, fctText, messDialText, null, allowDefaultIndexing);
	}	// insertDirectory

	/**
	 * Inserts each file or directory of the list under parentId. intrayDatas, when given, runs
	 * parallel to the list by index. One of two routes is taken. The direct route shows one index
	 * dialog for the first file and reuses its edit info, form data and version description for
	 * the following files. The file-by-file route inserts through function number 31 and passes
	 * editInfo to every file. Per-file failures are collected and thrown together at the end.
	 */
	public static ArrayList<ArchivedDnDObject> insertFiles(Workspace workspace, List<File> list, int parentId, Transferable tr, List<IntrayData> intrayDatas,
			boolean parentHasMoreFiles, ResourceBundle fctText, ResourceBundle messDialText,
			EditInfo editInfo, boolean allowDefaultIndexing)
					throws Exception {
		ConnectionInfo connect = workspace.getConnectionInfo();

		Vector<File> droppedFiles = new Vector<File>();
		ArrayList<ArchivedDnDObject> archivedDnDObjects = new ArrayList<ArchivedDnDObject>();
		List<ErrorData> errorFiles = new ArrayList<ErrorData>();

		// When the parent has an external archiving service, the direct route is never used and
		// the service is called after each file-by-file insert.
		boolean archivingService = ExternalOnArchivingService.hasService(workspace, parentId);
		// Use direct insert only if only files are dropped and the index dialog on demand option is set.
		boolean multipleFilesDnD = InsertFileHelper.containsOnlyFiles(list) &&
				workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.IndexDialogOnDemand");
		EditInfo multFilesEditInfo = null;
		VersionDescription multFilesVersDescr = null;
		// Check whether there are documents with no indexing data included.
		boolean hasElementsWithoutIndexing = false;

		boolean showOverwriteWarning = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ShowDirectInsertOverwriteWarning");
		ArrayList<String> indexedElementNames = new ArrayList<>();

		// Determines whether any element lacks its own indexing; without intray data the first
		// element already counts. Names of indexed entries are collected only for the overwrite
		// warning. When that warning is off, the scan stops at the first unindexed element.
		if (multipleFilesDnD) {
			for (int j=0; j<list.size(); j++) {
				if (intrayDatas != null  && intrayDatas.get(j) != null && intrayDatas.get(j).hasIndexing()) {
					if (showOverwriteWarning) {
						indexedElementNames.add(intrayDatas.get(j).getName());
					}
				} else {
					hasElementsWithoutIndexing = true;
				}

				if (!showOverwriteWarning && hasElementsWithoutIndexing) {
					break;
				}
			}
		}

		for (int j=0; j<list.size(); j++) {
			// hasMoreFiles    = current file is not the last
			boolean hasMoreFiles = j < list.size() - 1;

			if (!hasMoreFiles) {
				// the current element (file/directory) is the last in the container;
				// a non-empty directory still has more files to insert
				File currFile = list.get(j);
				if (currFile.isDirectory()) {
					File[] children = currFile.listFiles();
					if (children != null && children.length > 0) {
						// hasMoreFiles   = directory is not empty
						hasMoreFiles = true;
					}
				}
			}

			File sourceFile = list.get(j);
			ParameterScriptEvent.InsertDocumentStartMode scriptMode = ParameterScriptEvent.InsertDocumentStartMode.DND;

			IntrayData data = null;
			// Intray drops switch the script start mode and record the entry's sord as last used,
			// before any insertion is tried.
			if (intrayDatas != null) {
				data = intrayDatas.get(j);
				scriptMode = ParameterScriptEvent.InsertDocumentStartMode.INTRAYDND;

				LastUsedSordsHelper.addLastUsedSord(workspace, data.getEditInfo().getSord());
			}

			if (sourceFile.isDirectory()) {
				// insert directory as archive structure
				insertDirectory(workspace, sourceFile, parentId, tr, parentHasMoreFiles, hasMoreFiles, droppedFiles, fctText, messDialText, allowDefaultIndexing);
				continue;
			}

			// File.length also returns 0 for a missing file, so missing files land here as well
			// and are reported as empty instead of aborting the drop.
			if (sourceFile.length() == 0) {
				log.debug("file is empty: " + sourceFile.getAbsolutePath());
				errorFiles.add(new ErrorData(sourceFile, messDialText.getString("ErrorEmptyFile")));
				continue;
			}

			File original = null;
			try {
				if (multipleFilesDnD && hasElementsWithoutIndexing && !archivingService) {
					// The direct route needs all three conditions: only plain files, at least one
					// unindexed element and no archiving service.
					FctDirectInsertIntoArchive fctDirectInsert = (FctDirectInsertIntoArchive) workspace.getFunctionManager().getFunction(155);

					boolean tiffToPdf = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.TiffToPdfOnArchiving");
					// With the option on, a TIFF is converted to a PDF next to it, and the intray
					// entry is pointed at the PDF for this insert. If the conversion fails, the
					// TIFF itself is inserted and original stays null, so no reset happens in
					// finally.
					if (tiffToPdf && TiffHelper.isTiffSimple(sourceFile)) {
						File tempPdfFile = FileUtil.changeExt(sourceFile, "pdf");

						try {
							TiffHelper.tiffToPdf(sourceFile, tempPdfFile);
							original = sourceFile;
							sourceFile = tempPdfFile;

							if (data != null) {
								data.setFile(sourceFile);
								SordUtil.setMainScaleInSord(data.getEditInfo().getSord(), 1, 1, 0, 0);
								SordUtil.setFileExtension(data.getEditInfo().getSord(), workspace.getConnectionInfo(), sourceFile.getName());
							}
						} catch (DocumentException ex) {
							log.warn("Error converting Tiff to Pdf: " + sourceFile.getName() + " : " + ex);
						}
					}

					// create edit info object
					EditInfo sourceFileEditInfo = IntrayData.createEditInfo(sourceFile, parentId, connect);

					JsonObject formData = null;
					// Only the first file of this call opens the index dialog; its EditInfo
					// becomes the template used for every later file on this route.
					if (multFilesEditInfo == null) {
						multFilesEditInfo = sourceFileEditInfo;

						IndexDialog indexDialog = null;
						indexDialog = workspace.getIndexDialog();

						// show index dialog
						indexDialog.showDialogDrop(sourceFile, multFilesEditInfo, parentId, true);

						// After a cancel that retryAfterCancel allows to continue, this file is
						// inserted without indexing, and multipleFilesDnD is cleared so the
						// remaining files take the file-by-file route.
						if (!indexDialog.wasClosedByOK()) {
							// retry after cancel (NO INDEXING)
							// throws DropCanceledException if the user doesn't want to continue
							retryAfterCancel(workspace, hasMoreFiles, parentHasMoreFiles, fctText, messDialText, allowDefaultIndexing);

							// insert into archive, bypass index dialog
							int id = ((FctInsertIntoArchive) workspace.getFunctionManager().getFunction(31))
									.insertFileDoubletCheck(sourceFile, data, parentId, scriptMode, null);
							if (id != -1) {
								if (original != null)
									FileUtil.delete(original, "deleting temp file on abort");

								if (tr instanceof IntrayTransferable) {
									((IntrayTransferable) tr).addArchivedIntrayData(data);
								}
								archivedDnDObjects.add(new ArchivedDnDObject(sourceFile, id));
								multipleFilesDnD = false;
								continue;
							} else {
								if (data != null && original != null) {
									FileUtil.delete(sourceFile, "deleting temp file");
									data.setFile(original);
									SordUtil.setFileExtension(data.getEditInfo().getSord(), workspace.getConnectionInfo(), original.getName());
								}

								multipleFilesDnD = false;
								continue;
							}
						} else {
							formData = indexDialog.getDataIO().getFormData();

							// Don't show the index dialog again if "insert with same indexing" checkbox
							// is not selected.
							if (!indexDialog.getTabs().isInsertAllCheckBoxSelected()) {
								multipleFilesDnD = false;
							} else if (indexedElementNames.size() > 0) {
								if (FctDirectInsertIntoArchive.showElementsHaveIndexingWarning(workspace, indexedElementNames))  {
									log.debug("canceled by user");
									break;
								}
							}
						}
					}

					// The version dialog is asked once per call. Cancelling it returns at once,
					// which skips the cleanup call and the error summary at the end of this
					// method.
					if (multFilesVersDescr == null) {
						// opening the version dialog only once, before inserting the current doc
						String subjectName = multFilesEditInfo.getSord().getName();
						Sord currentSord = multFilesEditInfo.getSord();
						multFilesVersDescr = VersionCommentHelper.checkVersionDialogForFirstVersion(workspace, subjectName, currentSord);

						if (multFilesVersDescr == null) {
							return archivedDnDObjects;
						}
						fctDirectInsert.clearNewDocumentsName();
					}

					// -1 stops the whole loop, any positive value skips only this file, and 0 lets
					// the upload proceed.
					int checkDubletResult = FctInsertIntoArchive.checkDubletOption(workspace, sourceFile, data, parentId, scriptMode, true);
					if (checkDubletResult == -1) {
						// canceled: stop inserting
						break;
					} else if (checkDubletResult > 0) {
						continue;
					}

					// Each upload gets its own deep copy of the form data taken from the first
					// file's dialog.
					int newDocId = fctDirectInsert.uploadCurrentIntrayFile(sourceFile, sourceFileEditInfo, multFilesEditInfo,
							parentId, multFilesVersDescr.getVersion(), multFilesVersDescr.getComment(), multFilesVersDescr.isMilestone(),
							multFilesVersDescr.getUpdateDocDate(), ((formData != null) ? formData.deepCopy() : null));

					// On success the original TIFF is deleted, and the intray list drops the file
					// the entry now points to.
					if (newDocId != -1) {
						// successfully inserted
						if (original != null) {
							FileUtil.delete(original, "deleting temp file on abort");
						}

						archivedDnDObjects.add(new ArchivedDnDObject(sourceFile, newDocId));

						// remove the archived file from the intray list
						if (data != null) {
							workspace.getInTrayList().removeFiles(new File[] { data.getFile() });
						}
					}
					
					// The file is recorded as dropped even when the upload returned -1.
					droppedFiles.add(sourceFile);
					continue;
				}

				// insert file by file
				int id = ((FctInsertIntoArchive) workspace.getFunctionManager()
						.getFunction(31))
						.insertFileDoubletCheck(sourceFile, data, parentId, scriptMode, editInfo);
				if (id != - 1) {
					if (tr instanceof IntrayTransferable) {
						((IntrayTransferable) tr).addArchivedIntrayData(data);
					}
					
					archivedDnDObjects.add(new ArchivedDnDObject(sourceFile, id));

					if (archivingService) {
						ExternalOnArchivingService.callService(workspace, parentId, id);
					}
				}

				if (id == -1) {
					retryAfterCancel(workspace, hasMoreFiles, parentHasMoreFiles, fctText, messDialText, allowDefaultIndexing);
					id = ((FctInsertIntoArchive) workspace.getFunctionManager().getFunction(31))
							.insertFileDoubletCheck(sourceFile, data, parentId, scriptMode, null);
					if (id != - 1) {
						if (tr instanceof IntrayTransferable) {
							((IntrayTransferable) tr).addArchivedIntrayData(data);
						}

						archivedDnDObjects.add(new ArchivedDnDObject(sourceFile, id));

						if (archivingService) {
							ExternalOnArchivingService.callService(workspace, parentId, id);
						}
					}
				}

				droppedFiles.add(sourceFile);
			} catch (DecryptCanceledException ex) {
				throw ex;
			} catch (CanceledByScriptException ex) {
				log.info("canceled by script, file: " + sourceFile.getName());
			} catch (DropCanceledException ex) {
				log.info("canceled by user action, file: " + sourceFile.getName());
				break;
			} catch (Exception exc) {
				// The exception text is parsed for an archive server error type. Type 5024 aborts
				// the whole drop and names the file, and a missing workflow id is rethrown
				// unchanged.
				IXExceptionData exd = IXExceptionParser.parse(exc.toString());
				if (exd.getExceptionType() == 5024) {
					// access denied: abort all
					throw new DropFailedException(null, "DragAndDropAccessDenied", sourceFile.getName());
				}

				if (exc instanceof DropCanceledException) {
					throwErrorFilesException(errorFiles, messDialText);
					throw exc;
				}

				if (exc instanceof WorkflowIdNotFoundException) {
					throw exc;
				}

				errorFiles.add(new ErrorData(sourceFile, exd.getMessage()));
				log.warn("can't drop file: " + sourceFile.getAbsolutePath(), exc);
				// A lone dropped file fails at once instead of being collected. Example: a
				// 150-character path is cut to its first 99 characters plus "...", which gives 102
				// characters.
				if (list.size() == 1) {
					String filePath = sourceFile.getPath();
					if (filePath.length() > 100)
						filePath = filePath.substring(0, 99) + "...";
					throw new DropFailedException(exc, "DragAndDropErrorText", filePath);
				}
			} finally {
				// After a TIFF conversion, if the temporary PDF still exists it is deleted, and
				// the intray entry is pointed back at the TIFF with a matching file extension.
				if (original != null && sourceFile.exists()) {
					log.debug("reset");
					FileUtil.delete(sourceFile, "deleting temp file");
					if (data != null) {
						data.setFile(original);
						SordUtil.setFileExtension(data.getEditInfo().getSord(), workspace.getConnectionInfo(), original.getName());
					}
				}
			}
		}	// for

		// This also runs at the end of every nested call from insertDirectory, so a pending
		// restore of the on-demand option takes effect before the outer loop continues.
		cleanup(workspace);

		// throw a collected message of all errors
		throwErrorFilesException(errorFiles, messDialText);

		return archivedDnDObjects;
	}	// insertFiles

	/**
	 * Clears the status bar message and, when retryAfterCancel switched the on-demand option off,
	 * switches it back on.
	 */
	private static void cleanup(Workspace workspace) {
		workspace.setStatusMsg("", "");

		if (restoreIndexDialogOnDemand) {
			// restore the option switched off in retryAfterCancel
			workspace.getConnectionInfo().getOptions().setBoolean("EloJ.B.IndexDialogOnDemand", true);
		}
	}

	private static final int MAX_ERROR_LINES = 5;

	/**
	 * Throw a combined 'DropFailedException' if the param errorFiles is not empty.
	 * @param errorFiles    A list of currently failed files.
	 * @param messDialText  Message texts
	 * @throws Exception listing the names of the failed files
	 */
	public static void throwErrorFilesException(List<ErrorData> errorFiles, ResourceBundle messDialText) throws Exception {
        // Returns normally for an empty list. Otherwise each of the first five failures becomes
        // "name : reason<br>", with the reason part left out when it is empty. Example: seven
        // failures give five lines followed by "...".
        log.debug("called");
		boolean hasMore = false;
		int errorCount = errorFiles.size();
		if (errorCount > MAX_ERROR_LINES) {
			errorCount = MAX_ERROR_LINES;
			hasMore = true;
		}

		if (errorCount > 0) {
			StringBuffer errorFilesBuffer = new StringBuffer();
			for (int i = 0; i < errorCount; i++) {
				ErrorData item = errorFiles.get(i);
				errorFilesBuffer.append(item.errorFile.getName());
				if (item.reason != null && item.reason.length() > 0) {
					errorFilesBuffer.append(" : " + item.reason);
				}
				errorFilesBuffer.append("<br>");
			}
			if (hasMore) {
				errorFilesBuffer.append("...");
			}

			throw new DropFailedException(null, "DragAndDropDroppedErrorElements", errorFilesBuffer.toString());
		}
	}

	/**
	 * parentChain is the ancestor list of the drop target. If a dragged object's id appears in it,
	 * moving or referencing the object into its own subtree is rejected before it is touched.
	 */
	public static void assertNoLoop(int objId, int[] parentChain, ResourceBundle messDialText) throws Exception {
        log.debug("objId=" + objId);
		for (int i = 0; i < parentChain.length; i++) {
			if (parentChain[i] == objId) {
				throw new DropFailedException(null, "IsCyclicMove");
			}
		}
	}

	/** The drop listeners' form: the drop goes into parentId, which is also the target. */
	public static boolean processSordTransfer(Workspace workspace, DropTargetDropEvent event, int parentId, Transferable tr, ResourceBundle fctText, ResourceBundle messDialText) throws Exception {
		// The TransferSupport built from the event is not a drop, so the tree reorder branch of
		// the main form never runs for this form.
		return processSordTransfer(workspace, toTransferSupport(event), parentId, parentId, tr, fctText, messDialText);
	}

	/**
	 * Moves, references or reorders the archive entries carried by the transferable. The parent
	 * recorded for the first entry is used as the source parent for every undo step, and an empty
	 * transferable fails at that first lookup.
	 */
	public static boolean processSordTransfer(Workspace workspace, TransferHandler.TransferSupport support, int targetId, int parentId, Transferable tr, ResourceBundle fctText, ResourceBundle messDialText) throws Exception {
		EloSordTransferable sordTrans = (EloSordTransferable) tr.getTransferData(EloDnDConstants.SORD_TRANSFER);
		Vector<EloBaseInfo> data = sordTrans.getData();
		ConnectionInfo connect = workspace.getConnectionInfo();
		boolean confirm = 0 == connect.getOptions().getInteger("EloJ.I.DragAndDropArchiveOption");
		Vector<Integer> selIdsVector = new Vector<Integer>();
		int prevParentId = data.get(0).getParent();

		// For a real drop onto the tree, the closest node to the drop point is taken. When its
		// parent has sort order 1000 and the dragged entries came from that parent, the entries
		// are reordered to the node's index and nothing is moved.
		if (support.isDrop() && support.getComponent() instanceof ETree) {
			ETree eTree = (ETree) support.getComponent();			
			Point dropPoint = support.getDropLocation().getDropPoint();
			TreePath targetPath = eTree.getClosestPathForLocation(dropPoint.x, dropPoint.y);
			ETreeNode targetNode = (ETreeNode)targetPath.getLastPathComponent();
			if (targetNode.getParent() instanceof ETreeNode parentNode) {
				// manual sort order within the same parent: reorder instead of move
				if (parentNode.getSord().getDetails().getSortOrder() == 1000
						&& prevParentId == parentNode.getObjId()) {
					int indexInParent = targetNode.getParent().getIndex(targetNode);
	
					ArchiveTableSortHelper.moveElements(workspace, eTree, data, indexInParent);
					
					return true;
				}
			}
		}
		
		Sord insertIntoSord;
		try {
			// The same target resolution as in processFileList, except that a failed lookup shows
			// the list-right error and returns false here.
			EditInfo targetEditInfo = workspace.getConnectionInfo().getListCache().getEditInfo(targetId, false, false);
			insertIntoSord = targetEditInfo.getSord();
			if (SordUtil.isDocument(insertIntoSord)) {
				EditInfo parentEditInfo = workspace.getConnectionInfo().getListCache().getEditInfo(parentId, false, false);
				insertIntoSord = parentEditInfo.getSord();
			}
		} catch(AccessDeniedException | NotFoundException e) {
			insertIntoSord = null;
			MessageDialog.showError(workspace, "MissingListRightErrorTitle", "MissingListRightErrorText");
			return false;
		}

		boolean resultOK = true;
		boolean moveActionSelected = false;
		// The ancestor chain is loaded once and reused for every loop check below.
		int[] parentChain = SordUtil.getParentList(connect, insertIntoSord.getId());

		if (confirm) {
			CommandLinkDialog moveOrReferDialog = createMoveOrReferenceAskDialog(workspace, data.size());
			// A result of -1 skips every step below; nothing is changed and the method returns
			// true.
			int pressedButton = moveOrReferDialog.showAndGetCommand();

			if (pressedButton > -1) {
				// Storing the pressed button turns confirmation off, so later drops go to the else
				// branch and repeat this choice.
				if (moveOrReferDialog.isDeactivated()) {
					connect.getOptions().setInteger("EloJ.I.DragAndDropArchiveOption", pressedButton);
				}
				
				// The permissions map is filled only for entries whose sord still has the recorded
				// parent. If it cannot be filled, the method returns before any entry is moved.
				if (pressedButton == MOVE_BUTTON) {
					Vector<Integer> selIdsList = new Vector<Integer>();
					for (int i=0; i<data.size(); i++) {
						EloBaseInfo info = data.get(i);
						if (info.getSord().getParentId() == info.getParent()) {
							selIdsList.add(info.getId());
						}
					}
					
					if (selIdsList.size() > 0) {
						boolean result = MoveElementsPermissionsHelper.fillSamePermissionsMap(workspace, selIdsList, insertIntoSord.getId());
						if (!result) {
							// don't continue if same permissions could not be detected
							return false;
						}
					}
				}
				
				// Each entry is checked for a loop just before it is handled, so a loop found in a
				// later entry throws after the earlier entries were already moved. resultOK holds
				// only the outcome of the last entry.
				for (int i=0; i<data.size(); i++) {
					EloBaseInfo info = data.get(i);
					// move/reference as selected in the dialog
					assertNoLoop(info.getId(), parentChain, messDialText);
					if (pressedButton == MOVE_BUTTON) {
						ListCache.MoveObjectResult moveResult = moveElement(workspace, info, insertIntoSord.getId(), selIdsVector);
						resultOK = (moveResult == ListCache.MoveObjectResult.OK);
						moveActionSelected = true;
					}

					if (pressedButton == REFERENCE_BUTTON) {
						ListCache.ReferenceObjectResult referenceResult = referenceElement(workspace, info, insertIntoSord.getId(), selIdsVector);
						resultOK = (referenceResult == ListCache.ReferenceObjectResult.OK);
					}
				}
			}
		} else {
			// Without confirmation, option value 1 moves and any other value references.
			int dragAndDropArchiveOption = connect.getOptions().getInteger("EloJ.I.DragAndDropArchiveOption");
			
			if (dragAndDropArchiveOption == MOVE_BUTTON) {
				Vector<Integer> selIdsList = new Vector<Integer>();
				for (int i=0; i<data.size(); i++) {
					EloBaseInfo info = data.get(i);
					if (info.getSord().getParentId() == info.getParent()) {
						selIdsList.add(info.getId());
					}
				}
				
				if (selIdsList.size() > 0) {
					boolean result = MoveElementsPermissionsHelper.fillSamePermissionsMap(workspace, selIdsList, insertIntoSord.getId());
					if (!result) {
						// don't continue if same permissions could not be detected
						return false;
					}
				}
			}
			
			for (int i=0; i<data.size(); i++) {
				EloBaseInfo info = data.get(i);
				// move without confirmation
				assertNoLoop(info.getId(), parentChain, messDialText);
				if (dragAndDropArchiveOption == MOVE_BUTTON) {
					ListCache.MoveObjectResult moveResult = moveElement(workspace, info, insertIntoSord.getId(), selIdsVector);
					resultOK = (moveResult == ListCache.MoveObjectResult.OK);
					moveActionSelected = true;
				} else {
					// reference without confirmation
					ListCache.ReferenceObjectResult referenceResult = referenceElement(workspace, info, insertIntoSord.getId(), selIdsVector);
					resultOK = (referenceResult == ListCache.ReferenceObjectResult.OK);
				}
			}
		}

		// Successful entries collected their ids in selIdsVector, so all of them are undone as one
		// step. The step is saved only when the last result was OK as well.
		if (selIdsVector.size() > 0 && resultOK) {
			if (moveActionSelected) {
				List<SelectedId> selIdsArray = getSelectedIdArray(selIdsVector, prevParentId);
				UndoMoveElementAction undoMoveAction = new UndoMoveElementAction(workspace, selIdsArray, insertIntoSord.getId());
				FctUndo.save(workspace, undoMoveAction, fctText);
			} else {
				int[] selIdsArray = getIntArray(selIdsVector);
				UndoReferenceElementAction undoRefAction = new UndoReferenceElementAction(workspace, selIdsArray, prevParentId, insertIntoSord.getId());
				FctUndo.save(workspace, undoRefAction, fctText);
			}
			workspace.updateEnabledFunctions();
		}

		return resultOK;
	}

	private static List<SelectedId> getSelectedIdArray(Vector<Integer> selIdsVector, int prevParentId) {
		log.debug("prevParentId="+prevParentId);
		
		// Every id is paired with the same previous parent, which comes from the first dragged
		// entry. The returned list is unmodifiable.
		return selIdsVector.stream().map(id -> new SelectedId(id, prevParentId)).toList();
	}

	// Converts vector elements to an integer array.
	private static int[] getIntArray(Vector<Integer> selIdsVector) {
		log.debug("called");
		int[] selIdsArray = new int[selIdsVector.size()];
		for (int i=0; i<selIdsVector.size(); i++) {
			selIdsArray[i] = selIdsVector.get(i);
		}

		return selIdsArray;
	}

	/**
	 * A singular or plural text key is chosen from the count. The two buttons carry the move and
	 * reference indexes, and the dialog lets the user save the choice, which processSordTransfer
	 * then writes to the option.
	 */
	private static CommandLinkDialog createMoveOrReferenceAskDialog(Workspace workspace, int droppedElementsCount) {
        log.debug("called");
		String textId = "MoveOrReferenceElement";
		if (droppedElementsCount > 1) {
			textId = "MoveOrReferenceElements";
		}

		CommandLinkDialog moveOrReferenceAskDlg = CommandLinkDialog.createDialog(workspace, textId, MessageDialog.ICON_QUESTION, 2);
		moveOrReferenceAskDlg.setIconImage(MOVE_BUTTON, "MoveElement");
		moveOrReferenceAskDlg.setIconImage(REFERENCE_BUTTON, "ReferenceElement");
		moveOrReferenceAskDlg.setDeactivatableSaveSelection(true);

		return moveOrReferenceAskDlg;
	}

	/**
	 * On success the id is added to the shared undo list and the reference script event is fired;
	 * other results are only returned.
	 */
	private static ListCache.ReferenceObjectResult referenceElement(Workspace workspace, EloBaseInfo info, int targetId, Vector<Integer> selIds) {
		log.debug("Create reference " + Integer.toString(info.getId()) + " from " + Integer.toString(info.getParent()) + " to " + Integer.toString(targetId));

		ListCache listCache = workspace.getConnectionInfo().getListCache();
		ListCache.ReferenceObjectResult refObjectResult = listCache.referenceObject(ParameterScriptEvent.ReferenceArchiveElementMode.DND, info.getId(), info.getParent(), targetId, true);
		log.debug("refObjectResult="+refObjectResult);
		if (refObjectResult == ListCache.ReferenceObjectResult.OK) {
			// add to selected elements, because one undo step is created for all of them
			selIds.add(info.getId());
			workspace.executeScript(ScriptEvents.EVENT_INSERT_REF);
		}

		return refObjectResult;
	}

	/**
	 * On success the id is added to the shared undo list. A cancel is logged, and every result is
	 * returned to the caller, which stores it in resultOK.
	 */
	private static ListCache.MoveObjectResult moveElement(Workspace workspace, EloBaseInfo info, int targetId, Vector<Integer> selIds) {
        log.debug("Move " + Integer.toString(info.getId()) + " from " + Integer.toString(info.getParent()) + " to " + Integer.toString(targetId));

		ListCache listCache = workspace.getConnectionInfo().getListCache();
		ListCache.MoveObjectResult result = listCache.moveObject(ParameterScriptEvent.MoveArchiveElementMode.DND, info.getId(), info.getParent(), targetId, true);

		if (result == ListCache.MoveObjectResult.OK) {
			// add element id, because one undo step is created for all selected elements
			selIds.add(info.getId());
		} else if (result == ListCache.MoveObjectResult.CANCELED) {
			log.debug("move action canceled");
		}

		return result;
	}

	/**
	 * Checks in the dragged entries one by one through function number 16 and stops at the first
	 * failure. The feedback counts only the entries checked in before that failure.
	 */
	public static void checkinDroppedFiles(Workspace workspace, EloSordTransferable eloTr, ResourceBundle feedbackText) throws Exception {
        log.debug("Checkin the selected checkout files");
		Vector<EloBaseInfo> datas = eloTr.getData();
		FctCheckin fctCheckin = (FctCheckin) workspace.getFunctionManager().getFunction(16);

		int checkedDocsCount = 0;
		for (EloBaseInfo baseInfo : datas) {
			boolean checkinResult = fctCheckin.checkinFile(baseInfo.getId());
			if (checkinResult) {
			checkedDocsCount++;
			} else { 
				showCheckinFeedbackMessageIfNeeded(workspace, checkedDocsCount, datas, feedbackText);
				return;
			}
		}

		showCheckinFeedbackMessageIfNeeded(workspace, checkedDocsCount, datas, feedbackText);
	}

	/**
	 * Nothing is shown when no entry was checked in. Examples: 1 of 1 gives the single text; 2 of
	 * 5 gives the error text filled with 2 and 5 and normal status; 3 of 3 gives the multiple text
	 * and green status.
	 */
	private static void showCheckinFeedbackMessageIfNeeded(Workspace workspace, int checkedDocsCount, Vector<EloBaseInfo> datas, ResourceBundle feedbackText) {
        log.debug("checkedDocsCount="+checkedDocsCount);
		if (checkedDocsCount == 0) {
			return;
		}
		
		String feedbackMessage = null;
		if (checkedDocsCount == 1 && datas.size() == 1) {
			feedbackMessage = feedbackText.getString("SingleDocumentCheckin");
		} else if (checkedDocsCount < datas.size()) {
			feedbackMessage = feedbackText.getString("MultipleDocumentsCheckinError");
			feedbackMessage = StringUtils.insertParameter(feedbackMessage, checkedDocsCount, datas.size());
		} else {
			feedbackMessage = feedbackText.getString("MultipleDocumentsCheckin");
		}

		StatusInterface.Status status = checkedDocsCount == datas.size() ? StatusInterface.Status.GREEN : StatusInterface.Status.NORMAL;
		workspace.getWorkspaceGlassPane().setFeedbackText(status, feedbackMessage);
	}

	/**
	 * Returns null both when the flavor is missing and when reading it fails; the failure is
	 * logged.
	 */
	public static EloSordTransferable getSordTransferable(Transferable tr) {
		EloSordTransferable data = null;
		if (tr.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER)) {
			try {
				data = (EloSordTransferable) tr.getTransferData(EloDnDConstants.SORD_TRANSFER);
			} catch (Exception ex) {
				log.warn("failed get EloSordTransferable", ex);
				data = null;
			}
		}
		return data;
	}

	@SuppressWarnings("unchecked")
	public static List<IntrayData> getIntrayTransferable(Transferable tr) {
		List<IntrayData> data = null;

		if (tr.isDataFlavorSupported(EloDnDConstants.INTRAY_DATA_LIST)) {
			try {
				data = (List<IntrayData>) tr.getTransferData(EloDnDConstants.INTRAY_DATA_LIST);
			} catch (Exception ex) {
				data = null;
			}
		}

		return data;
	}

	/**
	 * True only if every bit of mask is set. Example: modifiers 0b0110 with mask 0b0100 gives
	 * true, and with mask 0b1100 gives false. A mask of 0 always gives true.
	 */
	public static boolean checkModifier(int modifiers, int mask) {
		return (modifiers & mask) == mask;
	}

	/**
	 * Carries a message resource key and an optional parameter for the failure dialog.
	 * failureSource is null for the rule violations raised in this class, such as a cyclic move or
	 * an access error.
	 */
	public static class DropFailedException extends Exception {
		private static final long serialVersionUID = 5985317191896749452L;

		private String messageRessource;
		private String parameter2;

		
		public DropFailedException(Throwable failureSource, String messageRessource) {
			super(failureSource);
			this.messageRessource = messageRessource;
		}

		public DropFailedException(Throwable failureSource, String messageRessource, String parameter2) {
			this(failureSource, messageRessource);
			this.parameter2 = parameter2;
		}
		
		public String getMessageRessource() {
			return messageRessource;
		}
		
		public String getParameter2() {
			return parameter2;
		}
	}

	// Thrown when the user cancels the drop.
	static class DropCanceledException extends Exception {
		/**
		 * Thrown by retryAfterCancel and caught in insertFiles and processFileList, which both end
		 * the drop quietly instead of reporting an error.
		 */
		private static final long serialVersionUID = -3431033969233188195L;

		public DropCanceledException() {
			super();
		}
	}
	
	/**
	 * Builds the edit info for inserting a file as a new document modelled on an existing one. The
	 * drop target's sord is cloned for parentId, its id, guid and version are reset, the current
	 * user becomes owner, and the dates come from the file. The file's extension and name are then
	 * written into the sord, and an empty Document is attached.
	 */
	public static EditInfo prepareForCheckInLikeExisting(Sord dropTarget, File file, int parentId,
			Workspace workspace) throws RemoteException {
		EditInfo editInfo = new EditInfo();
		Sord sord = SordUtil.cloneSordForCopy(workspace, parentId, dropTarget);
		
		sord.setGuid(null);
		sord.setId(-2);
		sord.setDocVersion(null);
		sord.setOwnerName(workspace.getConnectionInfo().getActiveUserName());
		sord.setOwnerId(workspace.getConnectionInfo().getActiveUserId());
		editInfo.setSord(sord);
		String fileIsoDate = FileUtil.getIsoDate(file);
		sord.setXDateIso(fileIsoDate);
		sord.setIDateIso("");
		
		// Builds a new array of AclItem objects, each constructed from the drop target's item at
		// the same index.
		AclItem[] aclItems = new AclItem[dropTarget.getAclItems().length];
		for (int i = 0; i < dropTarget.getAclItems().length; i++) {
			aclItems[i] = new AclItem(dropTarget.getAclItems()[i]);
		}

		sord.setAclItems(aclItems);
		sord.setType(254);
		
		SordUtil.setFileExtension(sord, workspace.getConnectionInfo(), file.getName());

		String fileName = file.getName();
		SordUtil.setFileNameInSord(sord, fileName);
		sord.setType(sord.getType());
		
		editInfo.setDocument(new Document());
		return editInfo;
	}
	
	public static List<File> processImageFlavor(Transferable tr) throws UnsupportedFlavorException, IOException {
		// The helper's own image flavors are tried first. If they yield no file, the generic image
		// flavor is used.
		if (OutlookHelper.checkForOutlookImageFlavors(tr)) {
			File f = OutlookHelper.getOutlookImage(tr);
			if (f != null) {
				return Collections.singletonList(f);
			}
		}

		// The transferred image must be a RenderedImage, for example a BufferedImage; otherwise
		// the cast below throws ClassCastException.
		Image image = (Image) tr.getTransferData(DataFlavor.imageFlavor);

		String isoDate = DateUtil.isoFromDate(new Date());
		// Each call creates a fresh temporary directory, so two snapshots taken with the same
		// timestamp do not overwrite each other.
		File tempDir = Files.createTempDirectory("snap" + isoDate).toFile();
		File f = new File(tempDir, "snap" + isoDate + ".png");
		ImageIO.write((RenderedImage) image, "PNG", f);

		return Collections.singletonList(f);
	}
}
