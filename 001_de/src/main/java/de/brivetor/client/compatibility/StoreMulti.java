/*
 * Files all selected in-tray items into the first selected archive folder under one shared set of
 * metadata. After checking the user, the target folder and the in-tray selection, it asks for a
 * storage mask, builds one template edit info and lets the user keyword it once in the index
 * dialog. Each item then gets its own copy of the template, with the template's identity cleared
 * and a numbered name, before it is checked in.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.elotree.ETree;
import de.brivetor.client.guiutil.exception.ShowIndexDialogCanceledException;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskZ;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;

import java.rmi.RemoteException;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class StoreMulti {
	private static final Log logger = LogFactory.getLog(StoreMulti.class);
	private static final Int32 INVALID_USER = new Int32(-1);
	private static final Int32 NO_SELECTED_ITEMS = new Int32(-2);
	private static final Int32 NO_TARGET_SELECTED = new Int32(-3);
	private static final Int32 ERROR = new Int32(-3);
	private static final Int32 OK = new Int32(1);
	private final Globals globals;

	StoreMulti(Globals globals) {
		this.globals = globals;
	}

	Int32 execute() {
		if (!globals.activeUserId.isValidUser()) {
			logger.warn("Invalid user: " + globals.activeUserId);
			return INVALID_USER;
		}
		try {
			int[] selectedIds = getSelectedIds();
			if (ArrayUtils.isEmpty(selectedIds)) {
				logger.warn("No selected parent ID.");
				return NO_TARGET_SELECTED;
			}

			assert selectedIds.length > 0;
			// Only the first selected tree node is used as the parent, and any further selected
			// nodes are ignored.
			int parentId = selectedIds[0];

			List<IntrayData> selectedIntrayData = globals.workspace.getInTrayList().getSelectedData();
			if (selectedIntrayData.isEmpty()) {
				logger.warn("No selected intray items.");
				return NO_SELECTED_ITEMS;
			}

			int maskId = selectDocMask();
			// A negative mask id stands for a canceled mask selection, and nothing is filed.
			if (maskId < 0) {
				logger.warn("Selected storage mask canceled.");
				return ERROR;
			}

			EditInfo template = templateEditInfo(parentId, maskId);
			if (template == null) {
				logger.warn("Keywording dialog was canceled.");
				return ERROR;
			}

			int documentCounter = 0;
			for (IntrayData data : selectedIntrayData) {
				// Each copy gets an empty GUID and id -1, so no item carries the template's
				// identity into its checkin.
				EditInfo ed = new EditInfo(template);
				ed.getSord().setGuid("");
				ed.getSord().setId(-1);
				Sord sord = ed.getSord();
				String name = ed.getSord().getName();
				documentCounter++;
				// Every "##" becomes the 1-based item count: with the template name "Invoice-##",
				// the third item is named "Invoice-3".
				sord.setName(name.replace("##", String.valueOf(documentCounter)));
				new CheckinIntrayEditInfoHelper(globals).checkin(ed, data);
			}
			return OK;
		} catch (Exception exc) {
			logger.warn("Exception while executing the function: ", exc);
			return ERROR;
		}
	}

	private EditInfo templateEditInfo(int parentId, int maskId) throws ShowIndexDialogCanceledException, Exception {
		logger.debug("parentId=" + parentId + ", maskId=" + maskId);
		EditInfo editInfo = new InitializePostboxEditInfo(globals).execute(parentId, maskId);
		IndexDialog indexDialog = globals.workspace.getIndexDialog();
		indexDialog.showDialogNewEntry(editInfo.getSord(), "");
		if (!indexDialog.wasClosedByOK()) {
			return null;
		}
		updateSordName(editInfo.getSord(), maskId);
		return editInfo;
	}

	private void updateSordName(Sord sord, int maskId) throws RemoteException {
		logger.debug("maskId=" + maskId);
		// Only an empty name is replaced, by the mask name followed by "-##", so that execute
		// numbers the items. A name typed in the dialog without "##" gives every item the same
		// name.
		if (StringUtils.isEmpty(sord.getName())) {
			DocMask dm = globals.ix().checkoutDocMask(String.valueOf(maskId), new DocMaskZ(2L),
					LockC.NO);
			sord.setName(dm.getName() + "-##");
		}
	}

	private int selectDocMask() throws RemoteException {
		logger.debug("called");
		SelectDocMaskDialog selMaskDlg = new SelectDocMaskDialog(globals);
		selMaskDlg.show();
		// The dialog's chosen mask id is returned after show, and a negative value stands for a
		// canceled selection.
		return selMaskDlg.selectedMaskId();
	}

	private int[] getSelectedIds() throws NavigationViewNotFoundException {
		logger.debug("called");
		ETree tree = (ETree) globals.workspace.getNavigationBar().getViewForType(NavigationBar.ARCHIVE_VIEW_TYPE).getDisplayComponent();
		return tree.getSelectedIds();
	}
}
