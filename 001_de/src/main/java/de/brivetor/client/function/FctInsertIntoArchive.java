package de.brivetor.client.function;

import com.google.gson.JsonObject;
import com.lowagie.text.DocumentException;

import de.brivetor.client.compatibility.ScriptEvents;
import de.brivetor.client.constants.OptionsDefaults;
import de.brivetor.client.dialogs.selectionDialog.SelectionDialog;
import de.brivetor.client.dialogs.selectionDialog.SelectionDialogParams;
import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.exception.CanceledByScriptException;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.guiutil.exception.ShowIndexDialogCanceledException;
import de.brivetor.client.guiutil.exception.WorkflowIdNotFoundException;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.intray.IntrayAIAssistant;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.ExternalOnArchivingService;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.ioutil.MaskNameEx;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.tiff.TiffHelper;
import de.brivetor.client.java.util.HashMap;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.newoptiondialog.helper.VersionCommentHelper;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.client.scripting.items.ArchiveDocument;
import de.brivetor.ix.client.ArcPath;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;
import de.brivetor.utils.io.EloFile;
import de.brivetor.utils.net.RemoteException;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctInsertIntoArchive extends AbstractFunction {
	private static final Log log = LogFactory.getLog(FctInsertIntoArchive.class);

	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	/**
	 * dialog result code: not archived
	 */
	public static final int NOT_ARCHIVED = -1;

	/**
	 * dialog result code: create reference
	 */
	public static final int CREATE_REFERENCE = -2;

	/**
	 * dialog result code: archive again
	 */
	public static final int ARCHIVE_AGAIN = -3;

	/**
	 * Choices in the canceled "indexing" dialog to abort the insert or proceed
	 * without an index
	 */
	public static final int CANCEL_INDEXING_CHOICES = 2;

	/**
	 * abort insert
	 */
	public static final int CHOICE_ABORT_INSERT = 1;

	/**
	 * no index entry
	 */
	public static final int CHOICE_WITHOUT_INDEX = 2;

	/**
	 * tiff to pdf conversion mode
	 */
	public enum TiffToPdf {
		/**
		 * use the configured option (default)
		 */
		USE_KONFIG,
		/**
		 * do an convertion from tiff to pdf
		 */
		TRUE,
		/**
		 * don't do an convertion from tiff to pdf
		 */
		FALSE
	}

	private TiffToPdf tiffToPdf = TiffToPdf.USE_KONFIG;

	/**
	 * Creates a new instance of FctInsertIntoArchive
	 * 
	 * @param workspace
	 *            the workspace
	 */
	public FctInsertIntoArchive(Workspace workspace) {
		super(workspace);
	}

	/**
	 * Executes FctSelectDestination depending on the Intray directory view
	 * 
	 * @throws Exception
	 */
	@Override
	public void execute() throws Exception {
		log.debug("Command: SelectDestination");
		// Check for and proceed with Insert method if the selected Display is
		// the Intray List (view type 2)
		if (workspace.getNavigationBar().getSelectedType() == NavigationBar.INTRAY_VIEW_TYPE) {
			try {
				// Get all the available files selected into an ArrayList
				List<IntrayData> datas = ((IntrayList) workspace.getNavigationBar().getViewForType(NavigationBar.INTRAY_VIEW_TYPE)
						.getDisplayComponent()).getSelectedData();
				// Thrown on purpose so the catch below logs it and passes it on.
				if (datas == null || datas.isEmpty()) {
					// nothing to do
					throw new Exception("No files were selected");
				}

				// let the user choose the target folder
				Sord targetSord = processSelectDialog(datas.size());
				if (targetSord != null) {
					startInsertFromIntray(datas, targetSord.getId());
					workspace.executeScript(ScriptEvents.EVENT_AFTER_INSERTTOARCHIVE);
				}
			} catch (DecryptCanceledException exc) {
				log.info(exc);
			} catch (WorkflowIdNotFoundException exc) {
				log.warn(exc);
			} catch (Exception e) {
				log.warn("Exception by inserting into archive: ", e);
				throw e;
			}
		}
	}

	private Sord processSelectDialog(int selDocumentsCount) {
		log.debug("called");
		SelectionDialog selectionDialog = new SelectionDialog(workspace,
				SelectionDialogParams.build().setTitle(commonText.getString("SelectArchiveTarget"))
						.setMessage(selDocumentsCount > 1 ? commonText.getString("SelectArchiveTargetTextMultiple")
								: commonText.getString("SelectArchiveTargetText"))
						.setMode(SelectionDialogParams.SelectionMode.Structures).setShowLastUsedObjects(true)
						.setShowFavoriteObjects(true).setShowAddFolderButton(true)
						.setHelpId("TreeSelectDialogInsertInArchive"));

		selectionDialog.setVisible(true);
		// Loops until OK is pressed on a target whose access mask has bit 0x10 set; each rejected
		// choice shows an error and reopens the same dialog, so only a cancel ends the loop
		// without a target.
		while (selectionDialog.wasClosedByOK()) {
			// the target needs the list right
			if ((selectionDialog.getSelectedSord().getAccess() & 0x10) != 0)
				return selectionDialog.getSelectedSord();
			else {
				MessageDialog.showError(workspace, "MissingListRightErrorTitle",
						"MissingListRightErrorText");
				selectionDialog.setVisible(true);
			}
		}
		// Reached when the dialog is closed other than by OK, either at once or after an error for
		// a target lacking the list right; null tells execute to insert nothing.
		log.debug("Canceled in SelectionDialog");
		return null;
	}

	/**
	 * Processes the information and start Insert into the Archive
	 * 
	 * @param datas
	 *            Intray data with missing indexing information
	 * @param parentId
	 *            the id of the target sord
	 * @throws NavigationViewNotFoundException
	 * 
	 * @throws CanceledByScriptException
	 * @throws InvalidKeyException
	 * @throws IOException
	 * @throws RemoteException
	 * @throws DecryptCanceledException
	 */
	private void startInsertFromIntray(List<IntrayData> datas, int parentId) throws NavigationViewNotFoundException,
			DecryptCanceledException, CanceledByScriptException, IOException, InvalidKeyException, RemoteException,
			Exception {
		log.debug("parentId=" + parentId);

		boolean useDefaultIndex = false;
		String defaultVersDescr = "1";
		String defaultVersComment = "";
		boolean isMilestone = false;
		boolean updateDocDate = OptionsDefaults.getBooleanValue("EloJ.B.UpdateInitialDocumentDate");

		for (IntrayData data : datas) {
			// Each document's sord is recorded as last used before its insert is tried, so skipped
			// or cancelled ones are recorded as well.
			LastUsedSordsHelper.addLastUsedSord(workspace, data.getEditInfo().getSord());

			try {
				// check options and do the insert
				if (useDefaultIndex) {
					// use the previous choice
					insertFileFromIntray(data, null, parentId, defaultVersDescr, defaultVersComment, isMilestone,
							updateDocDate ? VersionDescription.DocDateUpdateAction.TO_TODAY
									: VersionDescription.DocDateUpdateAction.DO_NOT_UPDATE, null);
				} else { // check the doublets
					int insertResult = insertFileDoubletCheck(null, data, parentId,
							ParameterScriptEvent.InsertDocumentStartMode.INTRAY, null);
					if (insertResult == NOT_ARCHIVED) {
						// Cancel on a single selection just ends; the abort-or-continue choice
						// only applies when more documents follow.
						if (datas.size() == 1) {
							// single document - do not display the dialog
							return;
						}
						// If any selected document's mask has required fields, the
						// abort-or-continue dialog is skipped and the whole batch stops. This is
						// because inserting the rest without the index dialog would leave required
						// fields empty.
						for (IntrayData checkHasRequiredFields : datas) {
							if (workspace.getConnectionInfo().getListCache()
									.hasRequiredFields(checkHasRequiredFields.getEditInfo().getSord().getMask())) {
								// required field check engaged: do not show the
								// dialog
								// TODO: this logic is coarse: maybe we need to
								// examine separately for each sord whether it is
								// really tagged for "required"
								return;
							}
						}

						// display dialog
						CommandLinkDialog cancelIndexingDlg = CommandLinkDialog.createDialog(workspace,
								"CanceledIndexing", MessageDialog.ICON_QUESTION, CANCEL_INDEXING_CHOICES);
						cancelIndexingDlg.setIconImage(CHOICE_ABORT_INSERT, "AbortInsert");
						cancelIndexingDlg.setIconImage(CHOICE_WITHOUT_INDEX, "WithoutIndex");
						int pressedButton = cancelIndexingDlg.showAndGetCommand();
						// Any answer other than "without index", closing the dialog included, ends
						// the batch. Documents already inserted stay archived.
						if (pressedButton != CHOICE_WITHOUT_INDEX) {
							return;
						}

						// insert this document without the index dialog
						insertFileFromIntray(data, null, parentId, defaultVersDescr, defaultVersComment, false,
								updateDocDate ? VersionDescription.DocDateUpdateAction.TO_TODAY
										: VersionDescription.DocDateUpdateAction.DO_NOT_UPDATE, null);

						// for all remaining documents set the flag
						useDefaultIndex = true;
					} // if previous insert of the corresponding document was
						// "abort"
				}
			} catch (CanceledByScriptException exc) {
				log.debug("canceled by script");
			}
		} // for

		// Reached only when the loop finishes. Each early return leaves the status text set by the
		// last insert.
		workspace.setStatusMsg("", "");
	}

	/**
	 * Checks for double types of file/document and depending of the state they
	 * should be dealt with. This could be a dialog window or based on the
	 * stored option.
	 * 
	 * @param currWorkspace
	 *            the workspace
	 * @param edInfoList
	 *            the editinfo list of documents with the same name
	 * @param docName
	 *            the document name
	 * @param doubletOptionConst
	 *            the doubletOption
	 * @return the dialog button result
	 * @throws Exception
	 */
	private static int getDoubletOption(Workspace currWorkspace, List<EditInfo> edInfoList, String docName,
			String doubletOptionConst) throws Exception {
		log.debug("docName=" + docName);

		// Only the first match decides the stored option and the sord recorded as last used; the
		// rest are only shown as links.
		EditInfo edInfo = edInfoList.get(0);

		if (edInfo != null) {
			Sord sord = edInfo.getSord();

			Options options = currWorkspace.getConnectionInfo().getOptions();
			int doubletOption = options.getInteger(doubletOptionConst);
			log.debug("doubletOption = " + doubletOption);

			// Only stored values 1 and 2 skip the dialog; any other value, for example 0, falls
			// through and asks the user.
			if (doubletOption == 1) {
				// *** doubleton "Create reference" ***
				return CREATE_REFERENCE;
			}

			if (doubletOption == 2) {
				// *** doubleton "Insert doublet" ***
				return ARCHIVE_AGAIN;
			}

			String archivePath = "";

			// A parent id of 1 is treated as the archive root, so the path shown is just the
			// archive name. Otherwise the first reference path is joined with "//" after the
			// archive name, and a sord with no reference paths leaves the path empty.
			if (sord.getParentId() == 1) { // Main folder id?
				// get the path to the file
				archivePath = currWorkspace.getConnectionInfo().getArchiveName();
			} else {
				int counter;
				if ((sord.getRefPaths() != null) && (sord.getRefPaths().length > 0)) {
					ArcPath path = sord.getRefPaths()[0];
					archivePath = currWorkspace.getConnectionInfo().getArchiveName();
					for (counter = 0; counter <= path.getPath().length - 1; counter++) {
						archivePath += "//" + path.getPath()[counter].getName();
					}
				}
			}

			StringBuilder pathBuilder = new StringBuilder(currWorkspace.getConnectionInfo().getArchiveName());

			// Maps each doublet's id to its full path for the link buttons. Unlike the block
			// above, this loop reads getRefPaths()[0] without a null or length check, so every
			// doublet is expected to have at least one reference path.
			Map<Integer, String> pathMap = new HashMap<Integer, String>();
			for (int i = 0; i < edInfoList.size(); i++) {
				Sord sordd = edInfoList.get(i).getSord();
				ArcPath arcPath = sordd.getRefPaths()[0];
				for (int j = 0; j < arcPath.getPath().length; j++) {
					pathBuilder.append("//" + arcPath.getPath()[j].getName());
				}
				pathMap.put(sordd.getId(), pathBuilder.toString());
				// A fresh builder for each doublet keeps paths from piling up; without it, the
				// second entry would begin with the whole path of the first.
				pathBuilder = new StringBuilder(currWorkspace.getConnectionInfo().getArchiveName());
			}

			CommandLinkDialog checkDoubletDialog = createCheckDoubletDialog(currWorkspace, docName, archivePath,
					pathMap);

			int pressedButton = checkDoubletDialog.showAndGetCommand();

			// -1 from the dialog means it was dismissed without a choice. Returning here skips
			// both saving the option and recording the last used sord.
			if (pressedButton == -1) {
				return NOT_ARCHIVED;
			}

			LastUsedSordsHelper.addLastUsedSord(currWorkspace, sord);

			// The saved choice is written under "EloJ.I.DoubletOnInsert" whatever key was passed
			// in as doubletOptionConst. Stored values 1 and 2 are read back above and skip the
			// dialog from then on.
			if (checkDoubletDialog.isDeactivated()) {
				// if the user wants to, save the option
				options.setInteger("EloJ.I.DoubletOnInsert", pressedButton);
			}

			if (pressedButton == 1) {
				return CREATE_REFERENCE;
			}

			if (pressedButton == 2) {
				return ARCHIVE_AGAIN;
			}
			throw new Exception("unexpected button");
		}
		// A null first entry counts as no doublet, so the file is archived again as a new
		// document.
		return ARCHIVE_AGAIN;
	}

	/**
	 * Creates the Do you want to reference or reinsert the document dialog
	 * 
	 * @param workspace
	 *            the workspace
	 * @param firstText
	 *            the document name
	 * @param secondText
	 *            the document path
	 * @param pathMap
	 *            contains ids and paths of existing sords
	 * @return the command link created dialog
	 */
	private static CommandLinkDialog createCheckDoubletDialog(Workspace workspace, String firstText, String secondText,
			Map<Integer, String> pathMap) {
		log.debug("called");

		CommandLinkDialog checkDoubletDialog = CommandLinkDialog.createDialogWithLinkBtns(workspace, "CheckDoublet",
				MessageDialog.ICON_QUESTION, 2, pathMap);

		checkDoubletDialog.setIconImage(1, "ReferenceElement");
		checkDoubletDialog.setIconImage(2, "InsertDoublet");
		checkDoubletDialog.replaceTextPlaceHolders(firstText, secondText);
		checkDoubletDialog.setDeactivatableSaveSelection(true);

		return checkDoubletDialog;
	}

	/**
	 * Creates a reference for the Intray data
	 * 
	 * @param currWorkspace
	 *            the workspace
	 * @param sord
	 *            the sord
	 * @param parentId
	 *            the id of the target sord
	 * @param intrayData
	 *            the infile
	 * @throws Exception
	 * @return new id
	 */
	public static int createReference(Workspace currWorkspace, Sord sord, int parentId, IntrayData intrayData)
			throws Exception {
		log.debug("sord=" + sord + ", parentId=" + parentId);

		ListCache.ReferenceObjectResult refObjectResult = currWorkspace.getConnectionInfo().getListCache()
				.referenceObject(ParameterScriptEvent.ReferenceArchiveElementMode.INSERT_INTO_ARCHIVE, sord.getId(),
						sord.getParentId(), parentId, true);
		log.debug("refObjectResult=" + refObjectResult);
		// The intray file is removed only when referencing succeeded, so on failure the file stays
		// in the intray. The returned id is the existing sord's id either way.
		if (refObjectResult == ListCache.ReferenceObjectResult.OK && intrayData != null) {
			// delete possible intray data
			IntrayList inTray = (IntrayList) currWorkspace.getNavigationBar().getViewForType(NavigationBar.INTRAY_VIEW_TYPE).getDisplayComponent();
			File infile = intrayData.getFile();
			inTray.removeFiles(new File[] { infile });
		}

		return sord.getId();
	}

	/**
	 * Insert but does a doublet check first.
	 * 
	 * @param file
	 *            the file
	 * @param intrayData
	 *            the infile
	 * @param parentId
	 *            the id of the target sord
	 * @param scriptMode
	 *            the script mode
	 * @param editInfo
	 *            the edit info
	 * @throws Exception
	 * @return a new document Id
	 */
	public int insertFileDoubletCheck(File file, IntrayData intrayData, int parentId,
			ParameterScriptEvent.InsertDocumentStartMode scriptMode, EditInfo editInfo) throws Exception {
		log.debug("file=" + file + ", parentId=" + parentId);
		// Anything other than ARCHIVE_AGAIN ends the insert here. The result may be NOT_ARCHIVED,
		// or the id of the referenced sord when a reference was created.
		int checkResult = checkDubletOption(workspace, file, intrayData, parentId, scriptMode, true);
		if (checkResult != ARCHIVE_AGAIN) {
			return checkResult;
		}
		int newId = -1;
		if (intrayData != null) {
			// With intray data, its own file is used and the file argument is ignored.
			newId = insertFileIndexing(intrayData.getFile(), intrayData, parentId, editInfo, scriptMode);
		} else {
			newId = insertFileIndexing(file, null, parentId, editInfo, scriptMode);
		}
		return newId;
	}

	/**
	 * Calls the insert start script and checks for doublets
	 * 
	 * @param currWorkspace
	 *            the workspace
	 * @param file
	 *            the file to insert
	 * @param intrayData
	 *            the sord
	 * @param parentId
	 *            the id of the parent
	 * @param scriptMode
	 *            the script mode
	 * @param checkReferenceOption
	 *            the reference option
	 * @throws Exception
	 * @return a new document id
	 */
	public static int checkDubletOption(Workspace currWorkspace, File file, IntrayData intrayData, int parentId,
			ParameterScriptEvent.InsertDocumentStartMode scriptMode, boolean checkReferenceOption) throws Exception {
		log.debug("called");

		// The start script runs before the doublet check, so a skip here throws before any doublet
		// dialog is shown. insertFile skips this event in INTRAY mode because it has already been
		// fired for that mode here.
		if (scriptMode != null) {
			File scriptFile = file;
			if (intrayData != null) {
				scriptFile = intrayData.getFile();
			}
			Sord sord = null;
			if (intrayData != null && intrayData.getEditInfo() != null) {
				sord = intrayData.getEditInfo().getSord();
			}
			Object parameters[] = { scriptMode.toString(), scriptFile, parentId, sord };

			ScriptResult scriptResult = currWorkspace.getScripting()
					.callScriptFunction(ParameterScriptEvent.eloInsertDocumentStart, parameters);
			if (scriptResult.isSkip()) {
				throw new CanceledByScriptException();
			}
		}

		EloFile eloFile = null;
		String docName = "";
		if (intrayData != null) {
			eloFile = new EloFile(intrayData.getFile());
			docName = intrayData.getName();
		} else {
			eloFile = new EloFile(file);
			docName = eloFile.getName();
		}

		List<EditInfo> edInfoList = FileUtil.findDoublet(currWorkspace, eloFile);
		if (edInfoList != null && !edInfoList.isEmpty()) {
			int doubletOption = getDoubletOption(currWorkspace, edInfoList, docName, "EloJ.I.DoubletOnInsert");
			if (doubletOption == NOT_ARCHIVED) {
				return NOT_ARCHIVED;
			} else if (doubletOption == CREATE_REFERENCE) {
				// When references are not wanted, CREATE_REFERENCE goes back to the caller and
				// nothing is created.
				if (!checkReferenceOption) {
					return doubletOption;
				}
				Sord sord = edInfoList.get(0).getSord();
				return createReference(currWorkspace, sord, parentId, intrayData);
			}
		}
		return ARCHIVE_AGAIN;
	}

	/**
	 * Handles all the steps for Insert
	 * 
	 * @param file
	 *            the file to insert
	 * @param intrayData
	 *            the sord
	 * @param parentId
	 *            the target parent id
	 * @param editInfo
	 *            the edit infon
	 * @param scriptMode
	 *            the script mode
	 * @return a new document id
	 * @throws Exception
	 * @throws DecryptCanceledException
	 * @throws RemoteException
	 * @throws CanceledByScriptException
	 * @throws InvalidKeyException
	 * @throws IOException
	 */
	private int insertFileIndexing(File file, IntrayData intrayData, int parentId, EditInfo editInfo,
			ParameterScriptEvent.InsertDocumentStartMode scriptMode) throws Exception {
		log.debug("file=" + file + ", parentId=" + parentId);
		workspace.setStatusMsg(file.getAbsolutePath(), "");

		boolean hasIndexing = false;

		boolean isIntrayFile = false;
		// The archiving service counts only for drag-and-drop modes. When it applies, the index
		// dialog and default indexing are skipped as if indexing were already present.
		boolean archivingService = (scriptMode == ParameterScriptEvent.InsertDocumentStartMode.DND
				|| scriptMode == ParameterScriptEvent.InsertDocumentStartMode.INTRAYDND)
				&& ExternalOnArchivingService.hasService(workspace, parentId);

		JsonObject formData = null;

		List<MaskNameEx> allowedMasks = workspace.getConnectionInfo().getListCache().getMaskCache()
				.getAllowedMasks(true, parentId);

		if (intrayData != null) {
			// coming from intray...
			hasIndexing = intrayData.hasIndexing();
			if (hasIndexing) {
				editInfo = intrayData.getEditInfo();
				int usedMask = editInfo.getSord().getMask();
				// Intray indexing counts only if its mask is still allowed under the target
				// parent; otherwise the document is indexed again below.
				hasIndexing = allowedMasks.stream().anyMatch(mn -> mn.getId() == usedMask);
			}
			isIntrayFile = true;
			formData = intrayData.getFormData();
		}

		boolean forceDialog = false;
		if (!hasIndexing && !archivingService) {
			log.debug("indexing needed");
			if (isIntrayFile == true) {
				// ...yes, we have a file of the intray

				log.debug("isIntrayFile");

				if (editInfo == null) {
					log.debug("using edit info from intray");
					editInfo = intrayData.getEditInfo();

					// get the default mask for this file from the options
					int maskId = SordUtil.getDocMaskFromOpts(workspace.getConnectionInfo(), intrayData.getFileName(),
							parentId);

					// check if we really need to get the Sord data
					if (editInfo.getSord().getMask() != maskId) {
						editInfo.setSord(IntrayData.createEditInfo(file, parentId, workspace).getSord());
					}

				} else {
					log.debug("using edit info from existing document");
					hasIndexing = true;
				}
			} else {
				log.debug("other file, createEditInfo");
				// ...no, we have a external file, which we have to index
				if (editInfo == null) {
					log.debug("setting default indexing");
					editInfo = IntrayData.createEditInfo(file, parentId, workspace);
				} else {
					log.debug("using edit info from existing document");
					hasIndexing = true;
				}
			}

			int usedMask = editInfo.getSord().getMask();
			// The dialog is forced when the mask is not allowed in the target or has required
			// fields. In those cases it opens even if EloJ.B.IndexDialogOnDemand is off.
			forceDialog = allowedMasks.stream().noneMatch(mn -> mn.getId() == usedMask);

			forceDialog = forceDialog
					|| workspace.getConnectionInfo().getListCache().hasRequiredFields(editInfo.getSord().getMask());

			if (forceDialog || (!hasIndexing && workspace.getConnectionInfo().getOptions()
					.getBoolean("EloJ.B.IndexDialogOnDemand"))) {
				log.debug("index dialog on demand is used");
				IndexDialog indexDialog = workspace.getIndexDialog();
				try {
					indexDialog.showDialogDrop(file, editInfo, parentId, false);
				} catch (ShowIndexDialogCanceledException cex) {
					log.info("edit keywording canceled");
					return NOT_ARCHIVED;
				}
				if (!indexDialog.wasClosedByOK()) {
					log.info("edit keywording canceled");
					// canceled index dialog
					return NOT_ARCHIVED;
				}
				formData = indexDialog.getDataIO().getFormData();
				if (isIntrayFile) {
					intrayData.setFormData(formData);
				}
			}
		} else {
			if (editInfo == null) {
				log.debug("setting indexing from intray");
				// Reached only when intrayData is present, unless the archiving service applies.
				// For an external file with a null editInfo on that path, default indexing is
				// created from the file.
				editInfo = intrayData != null ? intrayData.getEditInfo()
						: IntrayData.createEditInfo(file, parentId, workspace);
			} else {
				log.debug("using edit info from existing document, override intray");
			}
		}

		log.debug("EditInfo" + editInfo);
		if (editInfo.getNotes() != null) {
			log.debug("notes: " + editInfo.getNotes().length);
		}

		if (intrayData != null) {
			log.debug("clearView");
			workspace.getView().clearView();
		}

		// returns the user entered data.
		VersionDescription versDescr = VersionCommentHelper.checkVersionDialogForFirstVersion(workspace,
				editInfo.getSord().getName(), editInfo.getSord());
		// Cancelling the version dialog still leaves the intray view cleared, but nothing is
		// uploaded.
		if (versDescr == null) {
			// Dialog was cancelled by user
			return NOT_ARCHIVED;
		}
		// Initiate the Insertion/Upload of a new file.
		if (isIntrayFile) {
			return insertFileFromIntray(intrayData, editInfo, parentId, versDescr.getVersion(),
					versDescr.getComment(), versDescr.isMilestone(), versDescr.getDocDateUpdateAction(), null);
		} else {
			return insertFile(file, editInfo, parentId, versDescr.getVersion(), versDescr.getComment(),
					versDescr.isMilestone(), versDescr.getDocDateUpdateAction(), null, formData);
		}
	}

	/**
	 * Upload of the new file
	 * 
	 * @param file
	 *            the file to insert
	 * @param editInfo
	 *            the edit info
	 * @param parentId
	 *            the target parent id
	 * @param version
	 *            the version
	 * @param comment
	 *            the version comment
	 * @param isMilestone
	 *            is the version a milestone
	 * @param docDateUpdateAction
	 *            updates the doc date to today
	 * @param scriptMode
	 *            the script mode
	 * @param formData
	 *            the form data
	 * @return the new doc id
	 * @throws InvalidKeyException
	 * @throws DecryptCanceledException
	 * @throws IOException
	 * @throws CanceledByScriptException
	 */
	public int insertFile(File file, EditInfo editInfo, int parentId, String version, String comment,
			boolean isMilestone, VersionDescription.DocDateUpdateAction docDateUpdateAction,
			ParameterScriptEvent.InsertDocumentStartMode scriptMode, JsonObject formData) throws InvalidKeyException,
			DecryptCanceledException, IOException, CanceledByScriptException {
		log.debug("Upload of the new file [" + file + "]");
		File tempPdfFile = null, originalFile = file;
		// The temporary PDF takes the source file's name with the pdf extension. If conversion
		// fails, tempPdfFile is reset so the original TIFF is uploaded and nothing is deleted
		// afterwards.
		if (getTiffToPdf() && TiffHelper.isTiffSimple(file)) {
			tempPdfFile = FileUtil.changeExt(file, "pdf");
			try {
				TiffHelper.tiffToPdf(file, tempPdfFile);
				file = tempPdfFile;
				SordUtil.setMainScaleInSord(editInfo.getSord(), 1.0f, 1.0f, 0, 0);
				SordUtil.setFileExtension(editInfo.getSord(), workspace.getConnectionInfo(), file.getName());
			} catch (DocumentException ex) {
				tempPdfFile = null;
				log.warn("Error converting Tiff to Pdf: " + file.getName() + " : " + ex);
			}
		}

		ConnectionInfo connInfo = workspace.getConnectionInfo();

		boolean uploaded = false;
		try {
			// The parent is set before the start script so the script sees the target location on
			// the sord.
			editInfo.getSord().setParentId(parentId);

			// Script START_INSERTFROMDND
			if (scriptMode != null && scriptMode != ParameterScriptEvent.InsertDocumentStartMode.INTRAY) {
				Object parameters[] = { scriptMode.toString(), file, parentId, editInfo.getSord() };
				// TODO Gson or List with Sord-Array
				ScriptResult scriptResult = workspace.getScripting()
						.callScriptFunction(ParameterScriptEvent.eloInsertDocumentStart, parameters);
				if (scriptResult.isSkip()) {
					throw new CanceledByScriptException();
				}
			}

			// Names are cleaned only when the index dialog is not on demand. With on-demand
			// indexing, the names are left as the dialog set them.
			if (!connInfo.getOptions().getBoolean("EloJ.B.IndexDialogOnDemand")) {
				// filter wrong filename characters if activated
				Sord sord = editInfo.getSord();
				String newSordName = FileUtil.getLegalArchiveElementName(sord.getName(), connInfo);
				if (!newSordName.equals(sord.getName())) {
					sord.setName(newSordName);
				}

				ObjKey objKeys[] = sord.getObjKeys();
				if (objKeys != null && objKeys.length > 0) {
					for (int i = 0; i < objKeys.length; i++) {
						ObjKey objKey = objKeys[i];
						// 51: file name field
						if (objKey.getId() == 51) {
							String fileNameDatas[] = objKey.getData();
							if (fileNameDatas != null && fileNameDatas.length > 0) {
								for (int count = 0; count < fileNameDatas.length; count++) {
									String data = fileNameDatas[count];
									String legalData = FileUtil.getLegalFileName(data, connInfo);
									if (!legalData.equals(data)) {
										fileNameDatas[count] = legalData;
									}
								}
							}
						}
					}
				}
			}

			int encryptSet = editInfo.getSord().getDetails().getEncryptionSet();
			// An encryption set above 0 needs its password before upload. The cancel path is
			// declared as DecryptCanceledException.
			if (encryptSet > 0) {
				workspace.getConnectionInfo().getEncryptionCache().requestPassword(workspace, encryptSet);
			}

			SordUtil.uploadFromFile(workspace, editInfo, file, version, comment, isMilestone, docDateUpdateAction,
					formData);
			uploaded = true;
		} finally {
			if (tempPdfFile != null && tempPdfFile.exists()) {
				FileUtil.delete(tempPdfFile, "deleting temp file");
				if (!uploaded) {
					// reset the original extension
					SordUtil.setFileExtension(editInfo.getSord(), workspace.getConnectionInfo(), originalFile.getName());
				}
			}
		}

		workspace.getConnectionInfo().getListCache().clearEditInfoCache(Integer.toString(editInfo.getSord().getId()));
		// The id is kept before re-reading, because a failed read leaves editInfo unchanged but
		// the id must still be returned and reported.
		int newId = editInfo.getSord().getId();
		try {
			editInfo = connInfo.getListCache().getEditInfo(editInfo.getSord().getId(), false, false);
		} catch (Exception e) {
			// no rights on the inserted document
			log.debug("updated edit info can not be read due to missing right to read, objId=" + newId);
		}
		if (editInfo != null) {
			connInfo.getListCache().addedToParent(editInfo.getSord().getParentId(), editInfo.getSord());
			log.debug("upload done, objId=" + editInfo.getSord().getId() + " guid=" + editInfo.getSord().getGuid());
		} else {
			log.debug("upload done, objId=" + newId);
		}

		workspace.setLastInsertedDocument(newId);

		// Insert-End Script
		ArchiveDocument doc = new ArchiveDocument(workspace, newId);
		Object parameters[] = { doc };
		workspace.getScripting().callScriptFunction(ParameterScriptEvent.eloInsertDocumentEnd, parameters);
		return newId;
	}

	/**
	 * Handles fast insert and removes a intray doc from the view
	 * 
	 * @param intrayData
	 *            the infile
	 * @param editInfo
	 *            the edit info
	 * @param parentId
	 *            the id of the target sord
	 * @param version
	 *            the version name
	 * @param comment
	 *            the version version comment
	 * @param isMilestone
	 *            is a milestone
	 * @param docDateUpdateAction
	 *            update doc date to today
	 * @param scriptMode
	 *            the scripting mode
	 * @return a new document id
	 * @throws InvalidKeyException
	 * @throws IOException
	 * @throws CanceledByScriptException
	 * @throws DecryptCanceledException
	 * @throws NavigationViewNotFoundException
	 */
	public int insertFileFromIntray(IntrayData intrayData, EditInfo editInfo, int parentId, String version,
			String comment, boolean isMilestone, VersionDescription.DocDateUpdateAction docDateUpdateAction,
			ParameterScriptEvent.InsertDocumentStartMode scriptMode) throws InvalidKeyException, IOException,
			CanceledByScriptException, DecryptCanceledException, NavigationViewNotFoundException {
		log.debug("parentId=" + parentId + ", version=" + version + ", comment=" + comment + ", isMilestone="
				+ isMilestone + ",updateDocDate=" + docDateUpdateAction);

		if (editInfo == null) {
			editInfo = intrayData.getEditInfo();
		}

		File intrayFile = intrayData.getFile();
		// This uses INTRAY mode so insertFile does not fire the start script a second time.
		int newId = insertFile(intrayFile, editInfo, parentId, version, comment, isMilestone, docDateUpdateAction,
				ParameterScriptEvent.InsertDocumentStartMode.INTRAY, intrayData.getFormData());
		// a mask prediction the user did not follow goes back to the AI plug-in
		IntrayAIAssistant.sendCorrection(workspace.getConnectionInfo(), intrayData, newId);

		// clear the view to make sure that, we have no old data/files in
		// the navigation-view which are not there anymore.
		workspace.getView().clearView();

		IntrayList inTray = (IntrayList) workspace.getNavigationBar().getViewForType(NavigationBar.INTRAY_VIEW_TYPE).getDisplayComponent();
		inTray.removeFiles(new File[] { intrayFile });
		return newId;
	}

	/**
	 * Handles button/menu enables
	 * 
	 * @param selection
	 *            the current selection
	 * @return true if command may be executed
	 */
	@Override
	public boolean isEnabled(SelectionInfo selection) {
		return selection.isInTrayView() && selection.isDocument()
				&& workspace.getConnectionInfo().hasEditDocumentRight();
	}

	/**
	 * Returns whether to convert from tiff to pdf or not
	 * 
	 * @return true if tiff files are converted to pdf
	 */
	private boolean getTiffToPdf() {
		switch (tiffToPdf) {
		case TRUE:
			return true;
		case FALSE:
			return false;
		// Only USE_KONFIG reads the option; TRUE and FALSE set by setTiffToPdf override it for
		// this instance.
		case USE_KONFIG:
		default:
			return workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.TiffToPdfOnArchiving");
		}
	}

	/**
	 * 
	 * @param tiffToPdf
	 *            the tiff to pdf conversion mode
	 */
	public void setTiffToPdf(TiffToPdf tiffToPdf) {
		this.tiffToPdf = tiffToPdf;
	}
}
