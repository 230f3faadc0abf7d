package de.brivetor.client.function;

import byps.RemoteException;

import de.brivetor.client.checkout.AutoCheckin;
import de.brivetor.client.checkout.CheckInOutUtil;
import de.brivetor.client.dialogs.selectionDialog.SelectionDialog;
import de.brivetor.client.dialogs.selectionDialog.SelectionDialogParams;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.guiutil.exception.ShowIndexDialogCanceledException;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.client.scripting.items.IntrayDocument;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.MapData;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;

import java.io.File;
import java.io.IOException;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctNewDocument extends AbstractFunction implements SidebarFunctionInterface {

	private static final Log log = LogFactory.getLog(FctNewDocument.class);

	private final ResourceBundle indexDialogResources = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
	
	// maps for important infos to avoid too many checkouts of objekte:elotemplate
	private String templateMapData = "";
	private int templateMapId = -1;
	

	public FctNewDocument(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() throws Exception {
		log.debug("Command: new document from template");
		execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
	}

	/**
	 * Implementation for new document from template.
	 * 
	 */
	@Override
	public void execute(SelectionInfo selectionInfo, final SelectionData selectionData, final ViewController viewController) throws Exception {
		log.debug("called");
		int targetId = -1;
		
		// Outside the intray a target folder must be resolved and checked before the template
		// dialog opens; in the intray targetId stays -1.
		if (workspace.getNavigationBar().getSelectedType() != NavigationBar.INTRAY_VIEW_TYPE) {
			// get folder id to save new document inside
			
			// Forbidden, if nothing selected in the tree.
			 targetId = getSelectedObjectId(selectionData);
			 if (targetId < 1) {
				 throw new Exception("nothing selected");
			 }
			 
			 log.debug("targetId=" + targetId);
			
			EditInfo targetEditInfo = workspace.getConnectionInfo().getListCache().getEditInfo(targetId, false);
			
			if (targetEditInfo == null) {
				log.debug("targetEditInfo is null, execution will be aborted");
				return;
			}
			
			Sord sord = targetEditInfo.getSord();
			// Bit 0x10 of the access mask must be set on the target; without it the user gets an
			// error dialog and nothing is created.
			if ((sord.getAccess() & 0x10) == 0) {
				String dialogTitle = "MissingListRightErrorTitle";
				String dialogText = "MissingListRightErrorText";
				
				MessageDialog.showError(workspace, dialogTitle, dialogText);
				return;
			}
		}

		// Display a dialog. User may select the template document.
		ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

		SelectionDialog selectionDialog = new SelectionDialog(workspace, SelectionDialogParams.build()
				.setTitle(commonText.getString("SelectTemplateDocument")).setMessage(commonText.getString("SelectTemplateDocumentText"))
				.setMode(SelectionDialogParams.SelectionMode.Documents).setRootID(getRootId()).setShowOpenButton(true).setHelpId("TreeSelectDialogNewDocument"));

		selectionDialog.setVisible(true);
		
		if (!selectionDialog.wasClosedByOK()) {
			// The selection dialog may have changed the viewed object, so the previous one is
			// restored on cancel.
			restoreSelection(selectionData, targetId);
			return;
		}
		int objId = selectionDialog.getSelectedSord().getId();
		
		EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false);
		if (editInfo == null) {
			// inform the user in a pop up dialog
			log.error("Cannot read EditInfo Object of selected template.");
			MessageDialog.showResource(workspace, "FctErrorTitle", "FctErrorText", MessageDialog.ICON_EXCLAMATION, 0);
			return;
		}
		
		// Get template content and name.
		String destName = null;
		File templateFile = null;
		
		try {
			templateFile = SordUtil.getDocumentFile(workspace, editInfo, null);
			destName = SordUtil.getFileNameWithOption(workspace, editInfo);
			
			log.debug("CheckOut file name of template: " + destName);
		} catch (DecryptCanceledException ex) {
			// user canceled decryption, this is reported to the log file but no dialog is shown
			log.info(ex);
			return;
		} catch (Exception ex) {
			log.warn("Could not load Template Document", ex);
			MessageDialog.showResource(workspace, "NoTemplateDocTitle", "NoTemplateDocText", MessageDialog.ICON_EXCLAMATION, 0);
			return;
		}
		
		try {
			// The navigation type is read again here; any type other than 2 and 5 creates an
			// archive document, 5 only logs a warning.
			switch (workspace.getNavigationBar().getSelectedType()) {
			default:
				createNewArchiveDocumentFromTemplate(targetId, templateFile, editInfo, destName);
				break;

			case NavigationBar.INTRAY_VIEW_TYPE:
				log.debug("Copy template into intray directory.");

				copyTemplateToIntray(templateFile, editInfo, destName);
				break;

			case NavigationBar.CHECKOUT_VIEW_TYPE:
				log.warn("function not available in checkout");
				break;
			}

		} catch (Exception ex) {
			log.warn("Could not create the new document: ", ex);
			// Logged here for context, then rethrown so the caller still sees the failure.
			throw ex;
		}
	}

	/**
	 * Restore the selection to the object that was selected before the selection dialog was open.
	 * @param selectionData
	 * @param fallBackId
	 */
	private void restoreSelection(final SelectionData selectionData, final int fallBackId) {
		List<Sord> selectedSords = selectionData.getSelectedSords();

		if (selectedSords.size() < 1) return;

		Sord sord = selectedSords.get(0);

		// A null first entry falls back to the target folder id, which is -1 in the intray.
		if (sord != null) workspace.setIdToView(sord.getId());
		else              workspace.setIdToView(fallBackId);
	}

	/**
	 * @return True, meta data are taken from the template. False, the meta data mask is set automatically from the options.
	 */
	private boolean checkInheritMask(int id) throws RemoteException {
		return hasMarker(id, "mask");
	}

	/**
	 * @return True, if the template has marker element autocheckin
	 */
	private boolean checkAutoCheckin(int id) throws RemoteException {
		return hasMarker(id, "autocheckin");
	}

	/**
	 * check if the template contains certain markers in its map data
	 * 
	 * @param id id of the template document
	 * @param name the marker string to search for
	 * @return true if marker is found, false otherwise
	 * @throws RemoteException
	 */
	private boolean hasMarker(int id, String name) throws RemoteException {
		// The cache is cleared before the read, so a template without map items leaves empty data
		// and id -1 and is read again on the next call.
		if (templateMapId != id) {
			// new template, force read of new templates data
			templateMapData = "";
			templateMapId = -1;
			
			String[]   keyname = new String[1];
			keyname[0] = "elotemplate";

			MapData mapData = workspace.getConnectionInfo().getIx().checkoutMap("objekte", Integer.toString(id), keyname, LockC.NO);
			if (mapData.getItems().length > 0) {
				templateMapData = mapData.getItems()[0].getValue();
				templateMapId = id;
			}
		}
		
		// Plain substring test on the whole value, so "mask" also matches any longer text
		// containing it.
		return templateMapData.contains(name);
	}

	/**
	 * @param targetId
	 * @param templateFile
	 * @param templateEditInfo
	 * @param destName
	 * @throws Exception
	 * @throws java.rmi.RemoteException
	 * @throws IOException
	 */
	private void createNewArchiveDocumentFromTemplate(int targetId, File templateFile, EditInfo templateEditInfo, String destName)
			throws Exception, java.rmi.RemoteException, IOException {
		log.debug("Create new archive document from template");

		boolean inheritMask = checkInheritMask(templateEditInfo.getSord().getId());
		int maskId;
		if (inheritMask)
			// The mask id from the template is used.
			maskId = templateEditInfo.getSord().getMask();
		else
			// The suitable document mask is computed from the options.
			maskId = SordUtil.getDocMaskFromOpts(workspace.getConnectionInfo(), templateFile.getName(), targetId);

		EditInfo newInfo = createNewDocumentEntry(targetId, maskId);

		// Fills the Sord held inside newInfo, so the index dialog below edits the same object that
		// is checked in later.
		Sord sord = createNewSord(templateEditInfo, targetId, newInfo, inheritMask);

		// Example: template named "Offer" with file "a.docx" gives "Offer.docx" before the user
		// edits the name.
		String fileName = FileUtil.replaceIllegalChars(templateEditInfo.getSord().getName()) + "." + FileUtil.getExt(templateFile);
		SordUtil.setFileNameInSord(sord, fileName);

		// Show the edit keywording dialog, so that the new meta data are confirmed.
		log.debug("Query keywording information.");
		IndexDialog indexDialog = workspace.getIndexDialog();
		try {
			indexDialog.showDialogNewEntry(newInfo.getSord(), indexDialogResources.getString("NewDocumentTitle"));

			if (!indexDialog.wasClosedByOK())  {
				log.info("Creation of new document aborted by user.");
				return;
			}
		} catch (ShowIndexDialogCanceledException e) {
			log.info("edit keywording canceled, creation of new document aborted by user.");
			return;
		}
		
		log.debug("Name of new entry: " + sord.getName());
		EditInfo tempInfo = new EditInfo();
		tempInfo.setDocument(templateEditInfo.getDocument());
		tempInfo.setSord(sord);
		
		// Recomputed after the dialog because the user may have renamed the entry; the template
		// extension is kept.
		destName = SordUtil.getFileNameWithOption(workspace, tempInfo);
		SordUtil.setFileNameInSord(sord, FileUtil.getNameWithoutExtension(destName) + "." + FileUtil.getExt(templateFile));
		// Must run before the checkout so the Sord carries the id returned by the server.
		saveKeywordingInformation(sord); // Save the keywording information for the new entry.

		File destinationFile = CheckInOutUtil.addFileToCheckout(workspace, templateFile, destName, sord);
		workspace.getConnectionInfo().getListCache().addedToParent(targetId, sord);

		FctEditDocument.editFile(workspace, destinationFile);
		
		// Only templates with the "autocheckin" marker are queued for automatic check in.
		if (checkAutoCheckin(templateEditInfo.getSord().getId()))
			// Add the new file to the item list for automatic check in.
			AutoCheckin.getInstance().add(workspace, sord.getId(), destinationFile);

		// Navigate to the new entry and start its viewer.
		workspace.setIdToView(sord.getId());

		if (FileUtil.isExcelFile(FileUtil.getExt(templateFile)))
			// Force preview (start external external viewer).
			workspace.getView().getDocumentPanel().getMessagePanel().showExternalViewer();
	}

	/**
	 * Saves keywording information
	 * 
	 * @param sord
	 * @throws java.rmi.RemoteException 
	 */
	private void saveKeywordingInformation(Sord sord) throws java.rmi.RemoteException {
		log.debug("sord=" + sord);

		SordC sordC = workspace.getConnectionInfo().getConst().getSORD();
		
		// The returned id replaces the -1 set in createNewSord.
		int newObjId = workspace.getConnectionInfo().getIx().checkinSord(sord, sordC.getMbAll(), LockC.NO);
		sord.setId(newObjId);
	}
	
	/**
	 * Get the selected object id. If the first selected object is a structure, this is the target folder, else its parent folder is taken.
	 * 
	 * @param selectionData
	 * @return
	 * @throws Exception
	 */
	private int getSelectedObjectId(SelectionData selectionData) throws Exception {
		log.debug("called");
		List<Sord> selSords = selectionData.getSelectedSords();

		if (selSords.size() < 1)
			throw new Exception("nothing selected");

		// Skips null and deleted entries; the first usable one decides: a structure is itself the
		// target, a document yields its parent.
		for (int i=0; i<selSords.size(); i++) {
			Sord selSord = selSords.get(i);
			if ((selSord != null) && (!selSord.isDeleted())) {
				if (SordUtil.isStructure(selSord))
					return selSord.getId();
				else
					return selSord.getParentId();
			}
		}

		// Reached when every selected entry is null or deleted; the caller treats values below 1
		// as nothing selected.
		return -1;
	}

	/**
	 * Create a new document entry. The destination folder is inserted.
	 * 
	 * @param selectedObjectId
	 * @return
	 * @throws java.rmi.RemoteException 
	 */
	private EditInfo createNewDocumentEntry(int selectedObjectId, int maskId) throws java.rmi.RemoteException {
		log.debug("selectedObjectId=" + selectedObjectId);
		
		EditInfoC editInfoC = workspace.getConnectionInfo().getConst().getEDIT_INFO();

		// A negative mask id falls back to the configured new-document mask.
		if (maskId < 0)
			maskId = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.NewDocumentMask");

		// A negative id becomes an empty parent id, used for intray entries that have no archive
		// parent yet.
		String parentId = (selectedObjectId < 0) ? "" : Integer.toString(selectedObjectId);

		return workspace.getConnectionInfo().getIx().createDoc(parentId, Integer.toString(maskId), null, editInfoC.getMbSord());
	}

	/**
	 * @param templateFile source file
	 * @param templateEditInfo The template EditInfo (containing sord and mask)
	 * @param destName file name copy
	 * @throws Exception 
	 */
	private void copyTemplateToIntray(File templateFile, EditInfo templateEditInfo, String destName) throws Exception {
		log.debug("templateFile=" + templateFile + ", destName=" + destName);

		boolean inheritMask = checkInheritMask(templateEditInfo.getSord().getId());
		EditInfo newInfo = null;
		if (inheritMask) {
			// The meta data are taken from the template.
			newInfo = createNewDocumentEntry(-1, templateEditInfo.getSord().getMask());
			
			Sord sord = createNewSord(templateEditInfo, -1, newInfo, inheritMask);
			newInfo.setSord(sord);
		}
		// Copy the template file into the directory for newly created documents.

		File destinationFile = new File(FileUtil.getUniqueName(workspace.getConnectionInfo().getDirectories().getInTrayDir(), destName));
		log.debug("Copy template from: " + templateFile.getPath());
		log.debug("Copy template to: " + destinationFile.getPath());

		 // script ( event start)
		EloScript scripting = workspace.getScripting();
		if (scripting != null) {
			Object[] params = new Object[2];
			String fileType = ParameterScriptEvent.IntrayFileSource.FCT_NEW_DOCUMENT_FILE.toString();
			params[0] = fileType;
			params[1] = destinationFile;
			ScriptResult sr = scripting.callScriptFunction(ParameterScriptEvent.eloInsertFileInIntrayStart, params);
			// A script may skip insertion; nothing is copied then and no end event fires.
			if (sr.isSkip())
				return;
		}

		FileUtils.copyFile(templateFile, destinationFile, StandardCopyOption.REPLACE_EXISTING);
		
		// Allows editing the copy even if the template file was read-only, and the new timestamp
		// marks it as freshly created.
		destinationFile.setWritable(true);
		destinationFile.setLastModified(System.currentTimeMillis());

		// Switch the preview mode to the mode "Open using external viewer".
		log.debug("Copy template done.");
		if (!workspace.getView().isDocumentPreviewActive())
			workspace.getView().showOpenInExternViewer();
		else
			workspace.getView().deactivateView();

		// Assumes the active view displays an IntrayList, which holds when the navigation type is
		// 2.
		IntrayList inTrayList = (IntrayList) workspace.getNavigationBar().getActive().getDisplayComponent();
		// Updates are suppressed while adding so the list refreshes once; re-enabled right after.
		inTrayList.setSuppressUpdate(true);
		inTrayList.setLastShown(destinationFile.getAbsolutePath());
		// Only with the "mask" marker is the file added together with the template's metadata.
		if (inheritMask) {
			// Add the new document as file into the intray.
			workspace.getConnectionInfo().getIntrayManager().addArchivedFile(destinationFile, newInfo, inTrayList);
		} else {
			workspace.getConnectionInfo().getIntrayManager().addFile(destinationFile, inTrayList);
		}
		inTrayList.setSuppressUpdate(false);

		try {
			ArrayList<File> newFiles = new ArrayList<File>();
			newFiles.add(destinationFile);
			inTrayList.selectFiles(newFiles);
		} catch (Exception ex) {
			log.error("Exception in dropFileList: ", ex);
		}

		// Edit the new file.
		FctEditDocument.editFile(workspace, destinationFile);
		// script ( event end)
		fireIntrayFileInsertEndEvent(workspace, scripting, destinationFile);
	}

    // script ( event end)
	private static void fireIntrayFileInsertEndEvent(final Workspace workspace, final EloScript scripting, final File intrayFile) {
		log.debug("intrayFile=" + intrayFile);
		
		if (scripting != null) {
			try {
				IntrayData intrayData = new IntrayData(intrayFile, workspace.getConnectionInfo(), true);
				IntrayDocument intrayDocument = new IntrayDocument(workspace, intrayData);

				Object [] params = new Object [] { intrayDocument };
				scripting.callScriptFunction(ParameterScriptEvent.eloInsertFileInIntrayEnd, params);
			} catch (IOException ex) {
				log.warn("Exception while creating the eloInsertPrinterDirecoryFileIntrayEnd event: ", ex);
			}
		}
	}

	/**
	 * Create the sord for the new document
	 * 
	 * @param templateEditInfo EditInfo contains the sord and mask of the template.
	 */
	private Sord createNewSord(EditInfo templateEditInfo, int selectedObjectId, EditInfo newInfo, boolean withKeys) {
		log.debug("selectedObjectId=" + selectedObjectId);
		
		// Take the sord of the new entry.
		Sord sord = newInfo.getSord();

		// Type and name come from the template; the date is set to now.
		sord.setType(templateEditInfo.getSord().getType());
		sord.setParentId(selectedObjectId);
		sord.setName(templateEditInfo.getSord().getName());
		sord.setXDateIso(DateUtil.isoFromDate(new Date()));
		
		if (withKeys) {
			// Copy the keywording data from the template, so the user only has to modify it if necessary.
			Sord source = templateEditInfo.getSord();

			sord.setKind(source.getKind());
			ObjKey[] objKeys = source.getObjKeys();
			if (objKeys != null) {
				sord.setObjKeys(objKeys);
			}
			sord.getDetails().setLimitedReleaseDocument(source.getDetails().isLimitedReleaseDocument());
		}

		// -1 marks the Sord as not yet stored, and the lock goes to the current user.
		sord.setId(-1);
		sord.setLockId(workspace.getConnectionInfo().getActiveUserId());

		return sord;
	}

	private int getRootId() {
		log.debug("called");
		
		int rootId = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.TemplateRoot");
		// Values of 1 or less fall through to -1, the archive root.
		if (rootId > 1) {
			// Make sure the root is valid.
			EditInfo edi = workspace.getConnectionInfo().getListCache().getEditInfo(rootId, false);
			
			if (edi == null) {
				log.warn("Folder with objectId=" + rootId + " could not be read, using archive root instead.");
				return -1;
			}
			
			Sord sord = edi.getSord();
			
			if (sord == null) {
				log.warn("Folder with objectId=" + rootId + " could not be read, using archive root instead.");
			} else if (edi.getSord().isDeleted()) {
				log.warn("Folder [" + edi.getSord().getName() + "] objectId=" + rootId + " is deleted, using archive root instead.");
			} else {
				return rootId;
			}
		}

		// default to archive root
		return -1;
	}

	@Override
	public boolean isEnabled(SelectionInfo selInfo) {
		if (selInfo.isCheckOutView())
			return false;

		
		// Create new document requires the edit document right.
		if (!workspace.getConnectionInfo().hasEditDocumentRight()) return false;

		// The intray needs no selection; elsewhere exactly one selected item must be neither
		// deleted nor unreadable.
		if (selInfo.isInTrayView()) 
			return true;
		else
			return selInfo.hasSelection() && selInfo.hasSingleSelection() && 
			       selInfo.getNumStructsSelected() + selInfo.getNumDocsSelected() > selInfo.getNumDeletedElements() &&
				   selInfo.getSelectedItemCount() > selInfo.getNumDocumentWithoutReadAccess();
	}
}
