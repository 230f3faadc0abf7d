package de.brivetor.client.function;

import de.brivetor.client.compatibility.ActionKeys;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.exception.ShowIndexDialogCanceledException;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.indexdialog.field.SordWithPinnedFields;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayView;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;

import java.util.HashMap;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Runs the index dialog for the first selected archive entry and, when the selection comes from
 * the intray view, for the first selected intray item as well.
 */
public class FctIndexDialog extends AbstractFunction implements SidebarFunctionInterface {
	private final static Log log = LogFactory.getLog(FctIndexDialog.class);
	private HashMap<Integer, SordWithPinnedFields> pinnedFieldsMap = new HashMap<>();
	private boolean onlyPermissionsMode = false;
	private ViewController viewController;
	
	public FctIndexDialog(Workspace workspace) {
		super(workspace);
	}

	public void execute() throws Exception {
		log.debug("called");
		workspace.setActionKey(ActionKeys.ENTERED_MASK);
		execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
	}

	public void execute(SelectionInfo selectionInfo, SelectionData selectionData, ViewController viewController) throws Exception {
		log.debug("called");
		this.viewController = viewController;
		int[] idList = selectionData.getSelectedIds();
		// An empty id list is accepted only in the intray view, where the selection is read from
		// the intray itself rather than from the ids.
		if (idList.length == 0 && !selectionInfo.isInTrayView()) {
			log.error("could not get data to show the index dialog");
			throw new Exception("nothing selected");
		}

		try {
			if (idList.length > 0) {
				executeInArchive(idList);
			}
			if (selectionInfo.isInTrayView()) {
				executeInIntray();
			}
		} catch (ShowIndexDialogCanceledException cex) {
			log.debug("edit keywording canceled");
		} catch (Exception ex) {
			showErrorDialog(ex);
		}
		// The permissions-only flag lasts for one run; it is reset here even after a cancel or an
		// error, so a later call starts in the normal mode.
		onlyPermissionsMode = false;
	}

	protected void setOnlyPermissionsMode(boolean onlyPermissionsMode) {
		log.debug("onlyPermissionsMode=" + onlyPermissionsMode);
		this.onlyPermissionsMode = onlyPermissionsMode;
	}

	private void executeInArchive(int[] idList) throws Exception {
		log.debug("execute function in archive");
		final int idToShow = idList[0];
		boolean readOnly = false;
		// Entry id 1 opens read-only unless only permissions are being edited.
		if (idToShow == 1 && !onlyPermissionsMode) {
			readOnly = true;
		}
		// Only the main workspace gets a non-modal dialog; any other view controller blocks on a
		// modal one.
		final boolean modalDialog = !(viewController instanceof Workspace);
		log.debug("modalDialog=" + modalDialog);
		if (modalDialog) {
			workspace.getIndexDialog().showDialog(idToShow, modalDialog, readOnly, onlyPermissionsMode);
		} else {
			// Copies into final locals so the deferred runnable keeps the values of this call,
			// since onlyPermissionsMode is reset before the runnable runs.
			final int fidToShow = idToShow;
			final boolean freadOnly = readOnly;
			final boolean fonlyPermissionsMode = onlyPermissionsMode;
			Runnable runner = new Runnable() {
				public void run() {
					try {
						workspace.getIndexDialog().showDialog(fidToShow, modalDialog, freadOnly, fonlyPermissionsMode);
					} catch (ShowIndexDialogCanceledException ex) {
						log.debug("edit keywording canceled");
					} catch (Exception ex) {
						showErrorDialog(ex);
					}
				}
			};
			// The dialog opens later on the event thread, so its errors are handled inside the
			// runnable and never reach the catch in execute.
			SwingUtilities.invokeLater(runner);
		}
	}

	private void executeInIntray() throws Exception {
		log.debug("execute function in intray");
		// view type 2 is the intray view
		IntrayView intray = (IntrayView) workspace.getNavigationBar().getViewForType(NavigationBar.INTRAY_VIEW_TYPE);
		List<IntrayData> data = intray.getSelectedIntrayDatas();
		// Fails with the same message as an empty archive selection, which execute shows in the
		// error dialog.
		if (data.size() == 0) {
			throw new Exception("nothing selected");
		}
		IntrayData intrayData = data.get(0);
		IndexDialog indexDialog = workspace.getIndexDialog();
		indexDialog.showDialogIntray(intrayData, false, false, true, onlyPermissionsMode, true);
	}

	private void showErrorDialog(Exception exc) {
		log.warn("edit index unknown exception: ", exc);
		MessageDialog.showException(workspace, exc, "EditError", "EditIndexError");
	}

	/**
	 * Keeps one pinned-fields object per mask id; a second call for the same mask replaces the
	 * first.
	 */
	public void updatePinnedFieldsMap(int maskId, SordWithPinnedFields sordWithPinnedFields) {
		log.debug("maskId=" + maskId);
		pinnedFieldsMap.put(maskId, sordWithPinnedFields);
	}

	public SordWithPinnedFields getPinnedFieldsObj(int maskId) {
		// Returns null for a mask that was never stored.
		return pinnedFieldsMap.get(maskId);
	}

	public boolean isEnabled(SelectionInfo selection) {
		// Enabled for exactly one document or folder, and only when no selected entry lacks read
		// access.
		return (selection.isSingleDocument() || selection.isSingleStructure()) && selection.getNumDocumentWithoutReadAccess() == 0;
	}

}
