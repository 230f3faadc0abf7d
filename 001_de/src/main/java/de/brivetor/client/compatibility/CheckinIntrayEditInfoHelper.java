/*
 * Checks in an intray file as the document of an EditInfo with the default version description,
 * via CheckinEditInfoHelper, and then removes that file from the intray list. Removal happens only
 * after the checkin returns, so a checkin that throws leaves the file in the intray.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.ix.client.EditInfo;

import java.io.File;
import java.rmi.RemoteException;

/**
 * Provides functionality to commit EditInfo object according to OLE
 * semantics, using the file from intray.
 *
 */
class CheckinIntrayEditInfoHelper {
	private final Globals globals;

	CheckinIntrayEditInfoHelper(final Globals globals) {
		this.globals = globals;
	}

	String checkin(final EditInfo ed, final IntrayData data) throws RemoteException, NavigationViewNotFoundException {
		final String objId = new CheckinEditInfoHelper(globals).checkinEditInfo(ed, data.getFile(), VersionDescription.createDefault());
		globals.workspace.getInTrayList().removeFiles(new File[] { data.getFile() });
		return objId;
	}

}
