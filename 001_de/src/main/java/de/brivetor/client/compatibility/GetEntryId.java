package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

/**
 * Returns the ID of the selected entry. If Selindex is greater or equal zero than this value is used as a offset for the current
 * selection. Return Values: result int32: Key != Error Error: NotLoggedIn if called before LogOn was called.
 */
class GetEntryId {

	private final static int NOT_LOGGED_IN = -1;
	private final static int ERROR = 0;

	private final Globals globals;
	private final LineNo lineNo;

	public GetEntryId(Globals globals, Int32 selIndex) {
		this.globals = globals;
		this.lineNo = new LineNo(selIndex);
	}

	public Int32 getEntryId() {
		return new Int32(internalGetEntryId());
	}

	private int internalGetEntryId() {
		if (!globals.activeUserId.isValidUser()) {
			return NOT_LOGGED_IN;
		}

		// The checks run in a fixed order; the first matching mode decides, so a reordering
		// changes which ID is returned.
		if (lineNo.isInternal()) {
			return sordId();
		}

		if (lineNo.isInvisibleSearch()) {
			return lineNo.index(globals.invisibleSearchResult);
		}

		if (lineNo.isSelectedItem()) {
			return new Selection(globals).selectedId();
		}

		if (isArchiveView()) {
			return lineNo.indexChild(globals);
		}

		// must be task list or ole print
		lineNo.saveIsWFLine(globals);

		return lineNo.getIdAtIndex(globals);
	}

	private int sordId() {
		EditInfo editInfo = globals.oleEditInfo;
		// Returns 0 when no OLE edit info or Sord is present; 0 is the error value, distinct from
		// -1 for no login.
		if (editInfo == null) {
			return ERROR;
		}
		Sord sord = editInfo.getSord();
		if (sord == null) {
			return ERROR;
		}
		return sord.getId();
	}

	private boolean isArchiveView() {
		return globals.workspace.getFunctionManager().getLastSelectionInfo().isArchiveView();
	}

}
