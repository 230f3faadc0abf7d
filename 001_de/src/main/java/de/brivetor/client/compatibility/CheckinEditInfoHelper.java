/*
 * Checks in the document file of an EditInfo through CheckinDocumentHelper and returns the
 * resulting object id. If the EditInfo carries notes, they are then checked in unlocked against
 * that id. Notes need the id, so the document checkin must come first.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.NoteC;

import java.io.File;
import java.rmi.RemoteException;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Provides functionality to commit EditInfo object according to OLE
 * semantics.
 */
class CheckinEditInfoHelper {
	private final Globals globals;

	CheckinEditInfoHelper(final Globals globals) {
		this.globals = globals;
	}

	String checkinEditInfo(final EditInfo ed, final File file, VersionDescription versionDescription) throws RemoteException {
		final String objId = new CheckinDocumentHelper(globals).checkinDocument(versionDescription, ed.getSord(), file);
		if (!ArrayUtils.isEmpty(ed.getNotes()))
			globals.ix().checkinNotes(objId, ed.getNotes(), NoteC.mbAll, LockC.NO);
		return objId;
	}
}
