/*
 * Returns the object id shown in a row of the archive sub-items table, or a return code when no
 * user is active or the line number is invalid.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.eloview.preview.folder.EViewDisplayComponent;
import de.brivetor.ix.client.Sord;

class ArcListLineId implements LineNumberReturnCodes, IndexedObjectId {
	private final ListLineNo listLineNo;
	private final Globals globals;

	ArcListLineId(Int32 lineNo, Globals globals) {
		listLineNo = new ListLineNo(lineNo, globals.workspace.getView().getSubItemsTable());
		this.globals = globals;
	}

	@Override
	public Int32 execute() {
		if (!globals.activeUserId.isValidUser()) {
			return NO_WORKSPACE_ACTIVE;
		}
		// Passes this class as the IndexedObjectId, so ListLineNo can call objectId(index) below,
		// which reads the sord shown in that table row.
		if (listLineNo.isValid()) {
			return new Int32(listLineNo.objectId(this));
		} else {
			return INVALID_LINE_NUMBER;
		}
	}

	@Override
	public int objectId(int index) {
		EViewDisplayComponent displayComp = globals.workspace.getView().getSubItemsTable();
		Sord sord = displayComp.getItemAt(index);
		return sord.getId();
	}
}
