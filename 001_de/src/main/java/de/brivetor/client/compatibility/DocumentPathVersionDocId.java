/*
 * Reads a document's edit info without locking it. The constructor turns the id into a string.
 * document requests document and attachment members, together with signature and doc-version sord
 * members.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.rmi.RemoteException;

class DocumentPathVersionDocId {

  private final String docId;

  DocumentPathVersionDocId(Int32 docId) {
    this.docId = String.valueOf(docId.getValue());
  }

  EditInfo document(Globals globals) throws RemoteException {
    EditInfoC editInfoC = globals.workspace.getConnectionInfo().getConst().getEDIT_INFO();
    SordC sordC = globals.workspace.getConnectionInfo().getConst().getSORD();
    EditInfoZ editZ =
        new EditInfoZ(editInfoC.getMbDocumentMembers() | editInfoC.getMbAttachmentMembers(),
            new SordZ(sordC.getMbSig() | sordC.getMbDocVersionMembers()));
    // Uses LockC.NO, so no lock is requested, unlike DocumentId.lockDocument.
    return globals.ix().checkoutDoc(docId, "-1", editZ, LockC.NO);
  }
}
