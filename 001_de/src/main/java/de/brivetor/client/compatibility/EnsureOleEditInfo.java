/*
 * Makes sure the shared edit info in Globals has an edit-info object, a Sord and a document mask,
 * creating or checking them out through a Remote where missing. It then pads the mask lines and
 * object keys. The steps must run in this order, because each later step reads what the earlier
 * one stored.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.Sord;

import java.rmi.RemoteException;

class EnsureOleEditInfo  {
	private final Globals globals;
	private final DocMask docMask;
	private final Remote remote;

	EnsureOleEditInfo(Globals globals) {
		this(globals, null, new RemoteConnection(globals.workspace.getConnectionInfo()));
	}

	EnsureOleEditInfo(Globals globals, Remote remote) {
		this(globals, null, remote);
	}

	EnsureOleEditInfo(Globals globals, DocMask docMask, Remote remote) {
		this.globals = globals;
		this.docMask = docMask;
		this.remote = remote;
	}

	EnsureOleEditInfo(Globals globals, DocMask docMask) {
		this(globals, docMask, new RemoteConnection(globals.workspace.getConnectionInfo()));
	}

	void ensureOleEditInfo() throws RemoteException {
		ensureEditInfo();
		ensureSord();
		ensureMask();
		new EnsureMaskLines(globals.oleEditInfo.getMask(), remote).ensureMaskLines();
		new EnsureObjKeys(globals.oleEditInfo.getSord()).ensureObjKeys();
	}

	private void ensureMask() throws RemoteException {
		if (docMask != null)
			globals.oleEditInfo.setMask(docMask);
		if (globals.oleEditInfo.getMask() == null) {
			// With no mask given and none stored, the Sord's own mask number selects the mask to
			// check out.
			String sordMask = Integer.toString(globals.oleEditInfo.getSord().getMask());
			globals.oleEditInfo.setMask(remote.checkoutDocMask(sordMask));
		}
	}

	private void ensureSord() throws RemoteException {
		if (globals.oleEditInfo.getSord() == null) {
			Sord sord = remote.createSord(maskId());
			globals.oleEditInfo.setSord(sord);
		}
	}

	private void ensureEditInfo() throws RemoteException {
		if (globals.oleEditInfo == null)
			globals.oleEditInfo = remote.createEditInfo(maskId());
	}

	private String maskId() {
		// A missing mask or one with a negative id yields an empty mask id for the create calls.
		return isValid(docMask) ? Integer.toString(docMask.getId()) : ""; //$NON-NLS-1$
	}

	private boolean isValid(DocMask currDocMask) {
		return currDocMask != null && currDocMask.getId() >= 0;
	}
}
