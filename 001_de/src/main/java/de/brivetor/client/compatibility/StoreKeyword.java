package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.guiutil.exception.ShowIndexDialogCanceledException;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.treeselectdialog.TreeSelectDialog;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskC;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.LockC;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Files each selected intray item by keywording alone; a mask without a storage rule asks for a
 * target folder.
 */
class StoreKeyword {
	private static final Log logger = LogFactory.getLog(StoreKeyword.class);
	private static final Int32 ERROR = new Int32(-1);
	private static final Int32 NO_SELECTED_ITEMS = new Int32(-2);
	private static final Int32 OK = new Int32(1);
	private final Globals globals;

	StoreKeyword(Globals globals) {
		this.globals = globals;
	}

	Int32 execute() {
		if (!this.globals.activeUserId.isValidUser()) {
			logger.warn("Invalid user");
			return StoreKeyword.ERROR;
		}

		try {
			List<IntrayData> selectedIntrayData = this.globals.workspace.getInTrayList().getSelectedData();
			if (selectedIntrayData.isEmpty()) {
				logger.warn("No selected intray items.");
				return StoreKeyword.NO_SELECTED_ITEMS;
			}

			// Caches the last checked-out mask and the folder chosen for it, so consecutive items
			// with the same mask do not reload it or ask for a folder again.
			DocMask dm = null;
			int parentId = -1;
			for (IntrayData data : selectedIntrayData) {
				// The cached mask preselects the mask for the next item's index dialog.
				EditInfo ed = editInfo(data, dm);

				if (ed == null) {
					logger.warn("Keywording dialog was canceled");
					continue;
				}
				// The folder prompt runs when the mask changes, or when no folder was chosen yet
				// for a ruleless mask; later items with the same mask go to the chosen folder.
				if (dm == null || dm.getId() != ed.getSord().getMask()) {
					dm = this.globals.ix().checkoutDocMask(String.valueOf(ed.getSord().getMask()),
							DocMaskC.mbAll, LockC.NO);
					parentId = -1;
				}
				// An empty index means the mask has no storage rule, so the user must choose a
				// folder.
				if (StringUtils.isEmpty(dm.getIndex())) {
					if (parentId < 0) {
						parentId = selectArchiveDestinationFolder();
					}
					if (parentId < 0) {
						logger.warn("Storage mask, maskId=" + dm.getId() + " does not define a storage rule");
						// No folder is kept, so the next item with the same mask asks again.
						continue;
					}
					ed.getSord().setParentId(parentId);
				}
				new CheckinIntrayEditInfoHelper(globals).checkin(ed, data);
			}
			return StoreKeyword.OK;
		} catch (Exception e) {
			logger.warn(e);
			return StoreKeyword.ERROR;
		}
	}

	private int selectArchiveDestinationFolder() {
		TreeSelectDialog treeSelectDialog = new TreeSelectDialog(globals.workspace, "", 1, 1, 0, 0, true,
				"TreeSelectDialog");
		treeSelectDialog.setVisible(true);
		if (!treeSelectDialog.wasClosedByOK()) {
			// -1 signals a cancel; callers treat any negative value as no folder.
			return -1;
		}
		return treeSelectDialog.getSelection();
	}

	private EditInfo editInfo(IntrayData data, DocMask dm) throws ShowIndexDialogCanceledException, Exception {
		if (data.hasEswFile()) {
			EditInfo ed = data.readEditInfoFromEsw(this.globals.workspace.getConnectionInfo());
			// Parent 0 is reset to leave placement to the mask's storage rule or the folder
			// prompt.
			ed.getSord().setParentId(0);
			return ed;
		} else {
			int maskId = dm != null ? dm.getId() : -1;
			EditInfo ed = new InitializePostboxEditInfo(globals).execute(0, maskId, data.getFile());
			IndexDialog indexDialog = this.globals.workspace.getIndexDialog();
			indexDialog.showDialogNewEntry(ed.getSord(), "");
			if (!indexDialog.wasClosedByOK()) {
				return null;
			}
			return ed;
		}
	}
}
