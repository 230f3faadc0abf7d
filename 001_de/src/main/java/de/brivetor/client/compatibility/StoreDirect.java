/*
 * Files the selected in-tray items into the first folder selected in the archive tree. execute
 * checks the active user, the target folder and the in-tray selection in that order, and each
 * failure has its own code (-1, -3, -2). Items with an ESW file take their metadata from that
 * file, while other items get a new edit info and pass through the index dialog. A canceled dialog
 * skips only that item, but any other exception ends the loop with -1, and earlier items stay
 * checked in.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.elotree.ETree;
import de.brivetor.client.guiutil.exception.ShowIndexDialogCanceledException;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.ix.client.EditInfo;

import java.io.IOException;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class StoreDirect {
	private static final Log logger = LogFactory.getLog(StoreDirect.class);
	private static final Int32 ERROR = new Int32(-1);
	private static final Int32 NO_TARGET_SELECTED = new Int32(-3);
	private static final Int32 NO_SELECTED_ITEMS = new Int32(-2);
	private static final Int32 OK = new Int32(1);
	private final Globals globals;

	StoreDirect(Globals globals) {
		this.globals = globals;
	}

	Int32 execute() {
		if (!this.globals.activeUserId.isValidUser()) {
			StoreDirect.logger.warn("Invalid user: " + this.globals.activeUserId);
			return StoreDirect.ERROR;
		}

		try {
			int[] selectedIds = getSelectedIds();
			if (ArrayUtils.isEmpty(selectedIds)) {
				StoreDirect.logger.warn("No target selected.");
				return StoreDirect.NO_TARGET_SELECTED;
			}

			assert selectedIds.length > 0;
			// Only the first selected tree node is used as the target, and any further selected
			// nodes are ignored.
			int parentId = selectedIds[0];

			List<IntrayData> selectedIntrayData = this.globals.workspace.getInTrayList().getSelectedData();
			if (selectedIntrayData.isEmpty()) {
				StoreDirect.logger.warn("No selected intray items.");
				return StoreDirect.NO_SELECTED_ITEMS;
			}

			for (IntrayData data : selectedIntrayData) {
				try {
					EditInfo ed = readEditInfo(data, parentId);
					// A null edit info skips the item without a checkin.
					if (ed == null) {
						continue;
					}
					// The parent is set after reading, so it also replaces any parent stored in an
					// ESW file.
					ed.getSord().setParentId(parentId);
					new CheckinIntrayEditInfoHelper(globals).checkin(ed, data);
				} catch (ShowIndexDialogCanceledException e) {
					StoreDirect.logger.warn("Index dialog was canceled.");
				}
			}
			return StoreDirect.OK;
		} catch (Exception e) {
			StoreDirect.logger.warn(e);
			return StoreDirect.ERROR;
		}
	}

	private int[] getSelectedIds() throws NavigationViewNotFoundException {
		// This throws NavigationViewNotFoundException when no archive view exists, and the cast
		// requires that view to display an ETree.
		ETree tree = (ETree) this.globals.workspace.getNavigationBar().getViewForType(NavigationBar.ARCHIVE_VIEW_TYPE).getDisplayComponent();
		return tree.getSelectedIds();
	}

	private EditInfo readEditInfo(IntrayData data, int parentId)
			throws ShowIndexDialogCanceledException, IOException, Exception {
		if (data.hasEswFile()) {
			return data.readEditInfoFromEsw(globals.workspace.getConnectionInfo());
		}
		EditInfo ed = new InitializePostboxEditInfo(globals).execute(parentId, -1, data.getFile());
		return showIndexDialog(ed, data);
	}

	private EditInfo showIndexDialog(EditInfo ed, IntrayData data)
			throws ShowIndexDialogCanceledException, IOException, Exception {
		// The dialog gets a new IntrayData that pairs the same file with this edit info, and ed
		// itself is returned afterwards for the checkin.
		globals.workspace.getIndexDialog().showDialogIntray(new IntrayData(data.getFile(), ed), false, false, false,
				false, true);
		return ed;
	}
}
