/*
 * Converts the caller's object id and checks the object out with a document lock, returning a
 * DocumentVersion built from the Sord for CheckOut to download.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.rmi.RemoteException;

/**
 * Adapter for the object id parameter of the checkout; locks the document.
 *
 */
class CheckOutObjectId {
	private final int objectId;
	private final Globals globals;

	CheckOutObjectId(final Int32 lObjectId, final Globals globals) {
		this.objectId = (int) lObjectId.getValue();
		this.globals = globals;
	}

	DocumentVersion lockDocument() throws RemoteException {
		final EditInfoC editInfoC = globals.workspace.getConnectionInfo().getConst().getEDIT_INFO();
		final SordC sordC = globals.workspace.getConnectionInfo().getConst().getSORD();
		final SordZ sordZ = new SordZ(sordC.getMbLeanMembers() | sordC.getMbDocVersionMembers());
		// The edit info mask requests document, signature and attachment members, and the Sord
		// mask requests lean plus document-version members, so the version data is present when
		// DocumentVersion is built.
		final EditInfoZ editInfoZ = new EditInfoZ(
				editInfoC.getMbDocumentMembers() | editInfoC.getMbSignatureMembers() | editInfoC.getMbAttachmentMembers(), sordZ);
		// LockC.DOC locks the document on the server; nothing in this class releases that lock.
		final Sord sord = globals.ix().checkoutSord(Integer.toString(objectId), editInfoZ, LockC.DOC).getSord();
		return new DocumentVersion(sord, globals);
	}

}
