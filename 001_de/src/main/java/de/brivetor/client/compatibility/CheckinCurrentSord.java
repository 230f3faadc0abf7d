/*
 * Saves the Sord held in globals.oleEditInfo to the server, then checks the saved object out again
 * with all members and no lock, and stores that as the new oleEditInfo. checkinSord must run first
 * because the reload uses the id the server returns.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;

import java.rmi.RemoteException;
import java.util.Arrays;

/**
 * Checks in the current sord and reloads it.
 *
 */
class CheckinCurrentSord {
	private final Globals globals;

	CheckinCurrentSord(final Globals globals) {
		this.globals = globals;
	}

	void checkinCurrentSord() throws RemoteException {
		int newId = checkinSord();
		this.globals.oleEditInfo = checkoutSord(newId);
		new EnsureOleEditInfo(globals).ensureOleEditInfo();
	}

	private EditInfo checkoutSord(int newId) throws RemoteException {
		final ConnectionInfo connectionInfo = globals.workspace.getConnectionInfo();
		final EditInfoC editInfoC = connectionInfo.getConst().getEDIT_INFO();
		final SordC sordC = connectionInfo.getConst().getSORD();
		return connectionInfo.getIx().checkoutSord(Integer.toString(newId), new EditInfoZ(editInfoC.getMbMask(), sordC.getMbAll()), LockC.NO);
	}

	private int checkinSord() throws RemoteException {
		Sord sord = globals.oleEditInfo.getSord();
		cleanupObjKeys(sord);
		ConnectionInfo connectionInfo = globals.workspace.getConnectionInfo();
		SordC sordC = connectionInfo.getConst().getSORD();
		int newId = connectionInfo.getIx().checkinSord(sord, sordC.getMbAll(), LockC.NO);

		// For a Sord whose id was below 2 before checkin, such as 0 or 1, and which is a document,
		// the returned id is recorded as the workspace's last inserted document.
		if (sord.getId() < 2 && SordUtil.isDocument(sord))
			globals.workspace.setLastInsertedDocument(newId);

		// Writing the new id back keeps the in-memory Sord in step with the server until
		// oleEditInfo is replaced by the reload.
		sord.setId(newId);
		return newId;
	}

	public static void cleanupObjKeys(Sord sord) {
		ObjKey[] keys = sord.getObjKeys();
		if (keys != null) {
			// Keys whose name is empty are removed before checkin; a null key array is left as it
			// is.
			keys = Arrays.stream(keys).filter(e -> !e.getName().isEmpty()).toArray(ObjKey[]::new);
			sord.setObjKeys(keys);
		}
	}
	
}
