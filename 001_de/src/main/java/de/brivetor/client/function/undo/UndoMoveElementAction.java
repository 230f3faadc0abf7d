/*
 * Undo entry that moves archive elements back to the parents they came from. newParentId is where
 * they were moved to, and each SelectedId carries the element id and the parent to return to.
 * execute first prepares permissions for the elements still under the new parent, then moves every
 * element back through FctMoveElement in UNDO mode. getTitle, getText and toString build the
 * display texts through UndoHelper.
 */
package de.brivetor.client.function.undo;

import de.brivetor.client.dialogs.moveelementsdialog.MoveElementsPermissionsHelper;
import de.brivetor.client.function.FctMoveElement;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UndoMoveElementAction implements UndoAction {
	private final ResourceBundle undoText = ResourceBundle.getBundle("de.brivetor.client.translate.Undo");
	private static final Log log = LogFactory.getLog(UndoMoveElementAction.class);
	private Workspace workspace;
	private List<SelectedId> selIds;
	// Neue $PARENTID
	private int newParentId = -1;

	public UndoMoveElementAction(Workspace workspace, List<SelectedId> selIds, int newParentId) {
		this.workspace = workspace;
		this.selIds = selIds;
		this.newParentId = newParentId;
	}

	public boolean execute() {
		log.debug("called");
		// A null or empty selection aborts with false before any cache or move call.
		if ((selIds == null) || (selIds.size() == 0)) {
			log.debug("selIds is empty, execution will be aborted");
			return false;
		}
		Vector<Integer> selIdsList = new Vector<Integer>();
		for (int i = 0; i < this.selIds.size(); i++) {
			int selId = this.selIds.get(i).getId();
			// Elements without edit info are left out of the permission check only; the move loop
			// below still tries to move them.
			EditInfo editInfo = this.workspace.getConnectionInfo().getListCache().getEditInfo(selId, false);
			if (editInfo == null)
				continue;
			Sord sord = editInfo.getSord();
			// Only elements still under the new parent are collected, so the permission
			// preparation covers those actually sitting where the undo moves them from.
			if (sord.getParentId() == this.newParentId) {
				selIdsList.add(Integer.valueOf(this.selIds.get(i).getId()));
			}
		}

		// If no id was collected, the permission helper is not called and the moves go ahead; a
		// false result from it aborts before any move.
		if (selIdsList.size() > 0) {
			boolean result = MoveElementsPermissionsHelper.fillSamePermissionsMap(this.workspace, selIdsList,
					this.newParentId);

			if (!result) {
				return false;
			}
		}
		int errorCount = 0;
		for (int i = 0; i < this.selIds.size(); i++) {
			// Moves from newParentId back to the parent id stored in the SelectedId; the two
			// booleans are passed through to FctMoveElement unchanged.
			ListCache.MoveObjectResult moveResult = FctMoveElement.move(ParameterScriptEvent.MoveArchiveElementMode.UNDO,
					this.workspace, this.selIds.get(i).getId(), this.newParentId,
					this.selIds.get(i).getParentId(), true, false);

			// A failed move is counted but does not stop the loop, so the other elements are still
			// moved back; a single failure makes the result false.
			if (!moveResult.equals(ListCache.MoveObjectResult.OK)) {
				errorCount++;
			}
		}
		return errorCount == 0;
	}

	public int getNewParentId() {
		return this.newParentId;
	}

	public String getTitle() {
		String title = "";
		try {
			// The first element's parent is taken as the source name for the whole selection; an
			// empty selection throws here and is caught, leaving the empty title.
			String prevParentName = UndoHelper.getArchiveElementName(this.workspace, this.selIds.get(0).getParentId());
			String newParentName = UndoHelper.getArchiveElementName(this.workspace, this.newParentId);

			title = StringUtils.insertParameter(this.undoText.getString("MovedMessage"), prevParentName, newParentName);
		} catch (Exception exc) {
			log.warn("Exception while getting the description of the copy action: ", exc);
		}
		return title;
	}

	public String[] getText() {
		String[] text = null;
		try {
			text = UndoHelper.getElementTextArray(this.workspace, UndoHelper.getIntArray(this.selIds), null);
		} catch (Exception exc) {
			log.warn("Exception while getting the description of the copy action: ", exc);
		}
		return text;
	}

	public String toString() {
		String undoMoveText = "";
		try {
			String elementsText = UndoHelper.getElementText(this.workspace, UndoHelper.getIntArray(this.selIds), null);
			String prevParentName = UndoHelper.getArchiveElementName(this.workspace, this.selIds.get(0).getParentId());
			String newParentName = UndoHelper.getArchiveElementName(this.workspace, this.newParentId);

			undoMoveText = StringUtils.insertParameter(this.undoText.getString("Moved"), elementsText, prevParentName,
					newParentName);
		} catch (Exception exc) {
			log.warn("Exception getting the description of the move action: ", exc);
		}
		return undoMoveText;
	}
}
