/*
 * Undo entry for a reference operation that removes the references created under targetParentId.
 * execute turns the stored ids into SelectedIds whose parent is the target and hands them to
 * FctDelete's archive deletion. Its boolean result becomes the undo result. sourceParentId is used
 * only for the display texts, which getTitle, getText and toString build through UndoHelper.
 */
package de.brivetor.client.function.undo;

import de.brivetor.client.function.FctDelete;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.SelectedId;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UndoReferenceElementAction implements UndoAction {
	private static final Log log = LogFactory.getLog(UndoReferenceElementAction.class);
	private ResourceBundle undoText = ResourceBundle.getBundle("de.brivetor.client.translate.Undo");
	private Workspace workspace;
	private int[] selIds = null;
	// Neue $PARENTID
	private int targetParentId = -1;
	private int sourceParentId;

	public UndoReferenceElementAction(Workspace workspace, int[] selIds, int sourceParentId, int targetParentId) {
		this.workspace = workspace;
		this.selIds = selIds;
		this.sourceParentId = sourceParentId;
		this.targetParentId = targetParentId;
	}

	public boolean execute() {
		// A null or empty id array aborts with false before any delete call.
		if ((this.selIds == null) || (this.selIds.length == 0)) {
			log.debug("selIds is empty, execution will be aborted");
			return false;
		}
		try {
			SelectedId[] selectedIds = new SelectedId[this.selIds.length];
			for (int i = 0; i < this.selIds.length; i++) {
				SelectedId selectedId = new SelectedId();
				selectedId.setId(this.selIds[i]);
				// Each entry gets the target parent, not the source, so the deletion names the
				// entry under the parent where the reference was added.
				selectedId.setParentId(this.targetParentId);
				selectedIds[i] = selectedId;
			}

			FctDelete fctDelete = new FctDelete(this.workspace);
			// The flags are fixed for every undo of this kind; the returned boolean is passed
			// straight back as the undo result.
			boolean deleteResult = fctDelete.deleteInArchive(selectedIds, false, false, true, false);
			log.debug("deleteResult: " + deleteResult);
			return deleteResult;
		} catch (Exception exc) {
			log.warn("Exception deleting the references: ", exc);
		}
		return false;
	}

	public String getTitle() {
		String title = "";
		try {
			// Both names are wrapped in bold tags for the title, while toString inserts the same
			// names plain.
			String prevParentName = "<b>" + UndoHelper.getArchiveElementName(this.workspace, this.sourceParentId) + "</b>";
			String newParentName = "<b>" + UndoHelper.getArchiveElementName(this.workspace, this.targetParentId) + "</b>";

			title = StringUtils.insertParameter(this.undoText.getString("ReferencedMessage"), prevParentName,
					newParentName);
		} catch (Exception exc) {
			log.warn("Exception while getting the description of the copy action: ", exc);
		}
		return title;
	}

	public String[] getText() {
		String[] text = null;
		try {
			text = UndoHelper.getElementTextArray(this.workspace, this.selIds, null);
		} catch (Exception exc) {
			log.warn("Exception while getting the description of the copy action: ", exc);
		}
		return text;
	}

	public String toString() {
		String undoReferenceText = "";
		try {
			String elementsText = UndoHelper.getElementText(this.workspace, this.selIds, null);
			String prevParentName = UndoHelper.getArchiveElementName(this.workspace, this.sourceParentId);
			String newParentName = UndoHelper.getArchiveElementName(this.workspace, this.targetParentId);

			undoReferenceText = StringUtils.insertParameter(this.undoText.getString("Referenced"), elementsText,
					prevParentName, newParentName);
		} catch (Exception exc) {
			log.warn("Exception getting the description of the move action: ", exc);
		}
		return undoReferenceText;
	}
}
