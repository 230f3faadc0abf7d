/*
 * Handles the ribbon's paste action. When the active clipboard holds a cut or a reference, the
 * work is handed to function 178 or 179. For copy-paste, each clipboard source is checked against
 * the target (equality, cycles, list right, document-to-parent redirection) and a modal
 * PasteInfoDialog is opened for it. The static doPaste turns the chosen copy options into a server
 * copy process that runs on a CopyElementsThread. The view controller from the last execute call
 * is kept in a field, so the dialog step can decide whether to hide the clipboard.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.pasteinfodialog.CopyElementsThread;
import de.brivetor.client.dialogs.pasteinfodialog.PasteInfoDialog;
import de.brivetor.client.dialogs.pasteinfodialog.PasteInfoDialog.CopyMode;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.Clipboard;
import de.brivetor.client.maindialog.ribbon.Clipboard.ClipboardType;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.ix.client.CopyOptions;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.NavigationInfo;
import de.brivetor.ix.client.ProcessCopyElements;
import de.brivetor.ix.client.ProcessInfo;
import de.brivetor.ix.client.Sord;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctPasteId extends AbstractFunction implements SidebarFunctionInterface {
	private static final Log log = LogFactory.getLog(FctPasteId.class);
	/**
	 * Set at the start of each execute call and read in showPasteInfoDialog, which has no
	 * parameter for it.
	 */
	private ViewController viewControler;
	/**
	 * Holds the permission option last chosen in the paste dialog, through the getter and setter
	 * below; it starts at 0.
	 */
	private int lastSelPermissButton = 0;
	
	/**
	 * Constructor
	 * @param workspace Workspace object
	 */
	public FctPasteId(Workspace workspace) {
		super(workspace);
	}
	
	public void execute() throws Exception {
		log.debug("called");
		execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
	}
	
	@Override
	public void execute(SelectionInfo selectionInfo, SelectionData selectionData, ViewController viewController) throws Exception {
		viewControler = viewController;
		log.debug("called");

		ClipboardType activeType = workspace.getRibbon().getManager().getActiveClipboardType();

		switch(activeType) {
		case MOVE:
		case REFERENCE:
			// Hand the paste operation over to the move or reference function
			int targetFct = activeType == ClipboardType.MOVE ? 178 : 179;
			// Function 178 handles MOVE and 179 handles REFERENCE; a null lookup means that
			// function is deactivated, and only a warning is shown.
			AbstractFunction function = workspace.getFunctionManager().getFunction(targetFct);

			if(function != null)
				function.execute();
			else
				MessageDialog.showWarning(workspace, "FctDeactivatedTitle", "FctDeactivatedText");

			break;
		default:
			// On the copy-paste path the selection must hold at least one id, even when the target
			// comes from the clipboard.
			int[] selIds = selectionData.getSelectedIds();
			
			// Abort if there aren't any selected objects
			if (selIds.length < 1)
				throw new Exception("nothing selected");
			
			Clipboard clipboard = workspace.getRibbon().getManager().getClipboard(ClipboardType.COPY_PASTE);
			List<SelectedId> sourceIds = clipboard.getSourceIds();
			// targetId may be replaced inside the loop when it points at a document, and the new
			// value carries over to later sources; the equality check below compares it only with
			// the first source id.
			int targetId = 0;
			
			if(viewController instanceof Workspace) {
				// Use the clipboard's target
				targetId = clipboard.getTargetId();
			} else {
				// Use the view's first selection
				targetId = selIds[0];
			}
			
			// Abort if source and target object are equal
			if (targetId == sourceIds.get(0).getId()) {
				log.debug("SourceId and targetId are equal, execution will be aborted");
				MessageDialog.showResource(workspace,
										   "CopyPasteError",
										   "CpSourceEqDest",
										   MessageDialog.ICON_EXCLAMATION,
										   0);
				return;
			}
			
			// Each source is checked and pasted on its own; an abort on any source returns at
			// once, so sources after it get no dialog, while those before it have already been
			// handled.
			for (int i=0; i<sourceIds.size(); i++) {
				// Abort if pasting would create a cycle
				if(workspace.isCyclic(sourceIds.get(i).getId(), targetId)) {
					log.debug("Cycle was found, execution will be aborted");

					MessageDialog.showResource(workspace, "CyclicError", "IsCyclic", MessageDialog.ICON_EXCLAMATION, 0);
					return;
				}
		
				EditInfo targetEditInfo = workspace.getConnectionInfo().getListCache().getEditInfo(targetId, false);
		
				if (targetEditInfo == null) {
					log.debug("TargetEditInfo is null, execution will be aborted");
					return;
				}

				/*
				 * If we are trying to paste onto a document instead of a
				 * structure, use the document's parentId instead.
				 */
				Sord selSord = targetEditInfo.getSord();
		
				// Example: if target 42 is a document whose parent is 7, targetId becomes 7, and
				// the edit info of 7 is used for the list-right check and the dialog.
				if (SordUtil.isDocument(selSord)) {
					targetId = selSord.getParentId();
					targetEditInfo = workspace.getConnectionInfo().getListCache().getEditInfo(targetId, false);
		
					if (targetEditInfo == null) {
						log.debug("TargetEditInfo is null, execution will be aborted");
						return;
					}
				} 
		
				// Abort if we can't list the target
				if (!AclUtil.canList(targetEditInfo.getSord().getAccess())) {
					log.debug("Missing edit list right on the target element, execution will be aborted");
					MessageDialog.showError(workspace, "MissingListRightErrorTitle", "MissingListRightErrorText");
					return;
				}
				
				// The dialog is modal, so the loop waits for it before checking the next source.
				showPasteInfoDialog(sourceIds.get(i).getId(), targetId);
			}

			break;
		}
	}
	
	private void showPasteInfoDialog(int sourceId, int targetId) {
		log.debug("called");
		
		Clipboard clipboard = workspace.getRibbon().getManager().getClipboard(ClipboardType.COPY_PASTE);

		PasteInfoDialog dlg = new PasteInfoDialog(workspace, targetId, sourceId);
		dlg.setModal(true);
		dlg.setVisible(true);
		
		// Only a confirmed dialog empties the clipboard's source list; the clipboard is also
		// hidden when the paste came from the workspace.
		if (dlg.wasClosedByOK()) {
			// Reset clipboard buffer
			if(viewControler instanceof Workspace) {
				clipboard.setVisible(false);
			}
			
			clipboard.clearSourceIds();
		}
	}
	
	/**
	 * Builds the server copy request from the given choices and runs it asynchronously; the
	 * already started thread is returned so the caller can follow it.
	 */
	public static CopyElementsThread doPaste(
			Workspace workspace,
			int sourceId, 
			String targetName, 
			int targetId, 
			CopyMode copyMode, 
			boolean keepNotes, 
			boolean keepReferences, 
			boolean keepOwner, 
			boolean keepAllDocVersions,
			boolean keepFileAttachments,
			boolean copyAllFileAttachVersions,
			boolean takeTargetPermissions,
			boolean mergePermissions) {
		
		log.debug("sourceId=" + sourceId +
						  ", targetName=" + targetName + 
						  ", targetId=" + targetId +
						  ", keepNotes=" + keepNotes +
						  ", keepReferences=" + keepReferences +
						  ", keepOwner=" + keepOwner +
						  ", keepAllDocVersions=" + keepAllDocVersions +
						  ", keepFileAttachments=" + keepFileAttachments +
						  ", copyAllFileAttachVersions=" + copyAllFileAttachVersions +
						  ", takeTargetPermissions=" + takeTargetPermissions);
	
		NavigationInfo navInfo = new NavigationInfo();
		navInfo.setStartIDs(new String[] { Integer.toString(sourceId) });
		navInfo.setIgnoreDocuments(false);
		navInfo.setMaxCount(0);
		navInfo.setMaxDepth(0);
		navInfo.setMaxSiblings(0);

		ProcessCopyElements procCopyElements = new ProcessCopyElements();
		procCopyElements.setCreateMapping(true);

		CopyOptions copyOptions = new CopyOptions();
		copyOptions.setTargetName(targetName);
		copyOptions.setNewParentId(targetId);
		// COPY_TREE_WITH_DOCUMENTS copies structures with their documents and COPY_SINGLE_NODE
		// copies only the base element; any other mode leaves both options at their defaults.
		switch (copyMode) {
		case COPY_TREE_WITH_DOCUMENTS:
			copyOptions.setCopyStructuresAndDocuments(true);
			break;
		case COPY_SINGLE_NODE:
			copyOptions.setCopyOnlyBaseElement(true);
			break;
		default:
			break;
		}
		copyOptions.setKeepCurrentNotes(keepNotes);
		copyOptions.setKeepReferences(keepReferences);
		copyOptions.setKeepOriginalOwner(keepOwner);
		// mergePermissions overrides the other choice: take=true, merge=false sets only
		// take-target; take=false, merge=false sets only keep-original; merge=true clears both and
		// sets accept-changes.
		copyOptions.setTakeTargetPermissions(takeTargetPermissions && !mergePermissions);
		copyOptions.setKeepOriginalPermissions(!takeTargetPermissions && !mergePermissions);
		copyOptions.setAcceptChanges(mergePermissions);
		copyOptions.setInclAttachments(keepFileAttachments);
		// Both flags are inverted, so passing false for copyAllFileAttachVersions or
		// keepAllDocVersions copies only the current attachment or the work version.
		copyOptions.setCopyOnlyWorkAttachment(!copyAllFileAttachVersions);
		copyOptions.setCopyOnlyWorkversion(!keepAllDocVersions);
		procCopyElements.setCopyOptions(copyOptions);

		ProcessInfo procInfo = new ProcessInfo();
		procInfo.setErrorMode(2);
		procInfo.setProcMsgMax(100);
		procInfo.setDesc("copy archive elements");
		procInfo.setProcCopyElements(procCopyElements);
		procInfo.setInclReferences(keepReferences);


		CopyElementsThread worker = new CopyElementsThread(workspace, navInfo, procInfo, targetId, null);
		// The end event is set before start so that it applies for the whole run of the thread.
		worker.setEndEvent("eloPasteDone");
		worker.start();
		return worker;
	}


	/**
	 * Returns the menu item that was selected last time when the PasteDialog was opened
	 * @return Menu item that was selected last time
	 */
	public int getLastSelectedPermissButton() {
		return lastSelPermissButton;
	}


	/**
	 * Stores the menu item that was selected last time.
	 * @param lastSelPermButton Menu item that was selected last time.
	 */
	public void setLastSelectedPermissButton(int lastSelPermButton) {
		log.debug("lastSelPermButton=" + lastSelPermButton);
		lastSelPermissButton = lastSelPermButton;
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		Clipboard clipboard = workspace.getRibbon().getManager().getClipboard(ClipboardType.COPY_PASTE); 
		
		// Not available in the in-tray or check-out view
		if(selection.isInTrayView() || selection.isCheckOutView())
			return false;

		// In the notes client only the copy clipboard's content counts, not its visibility: its
		// first source must exist and have a positive id.
		if(workspace.isNotesClient())
			return !clipboard.getSourceIds().isEmpty() && clipboard.getSourceIds().get(0).getId() > 0;
		
		FunctionManager fm = workspace.getFunctionManager();

		// Otherwise the function is enabled when the copy clipboard is shown, or when the cut or
		// reference clipboard is shown and function 178 or 179 exists and is itself enabled for
		// this selection.
		return
			// Copy-Paste
			workspace.getRibbon().getManager().getClipboard(ClipboardType.COPY_PASTE).isVisible() ||
			// Cut
			(workspace.getRibbon().getManager().getClipboard(ClipboardType.MOVE).isVisible() && fm.getFunction(178) != null && fm.getFunction(178).isEnabled(selection)) ||
			// Reference
			(workspace.getRibbon().getManager().getClipboard(ClipboardType.REFERENCE).isVisible() && fm.getFunction(179) != null && fm.getFunction(179).isEnabled(selection));
	}
}
