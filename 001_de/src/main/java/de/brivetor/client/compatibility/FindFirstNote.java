/*
 * Resets the note cursor in Globals and reports whether the current edit info has any notes. It
 * returns 1 if so and 0 otherwise, and also 0 for an invalid user or a server error.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.NoteC;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class FindFirstNote  {
	private final Globals globals;

	FindFirstNote(Globals globals) {
		this.globals = globals;
	}

	Integer findFirstNote() {
		if (!globals.activeUserId.isValidUser())
			return 0;

		try {
			// Edit info, Sord and mask must exist first, since the note checkout below reads the
			// Sord's id.
			new EnsureOleEditInfo(globals).ensureOleEditInfo();
			globals.findNoteIndex = 0;

			// Notes are checked out from the server only when none are loaded yet.
			if (globals.oleEditInfo.getNotes() == null) {
				String sId = Integer.toString(globals.oleEditInfo.getSord().getId());
				// All note members are fetched, without a lock.
				globals.oleEditInfo.setNotes(globals.ix().checkoutNotes(sId, null, NoteC.mbAll, LockC.NO));
				if (isValidNotes(globals.oleEditInfo))
					return 1;
				else
					return 0;
			} else {
				return isValidNotes(globals.oleEditInfo) ? 1 : 0;
			}
		} catch (RemoteException e) {
			logger.warn(e);
			return 0;
		}

	}

	private boolean isValidNotes(EditInfo oleEditInfo) {
		return oleEditInfo.getNotes() != null && oleEditInfo.getNotes().length > 0;
	}
	
	private static final Log logger = LogFactory.getLog(FindFirstNote.class);
}
