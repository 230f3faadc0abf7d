/*
 * Checks out a document by its id with a document lock and returns the resulting EditInfo. The id
 * is stored as a string at construction. lockDocument builds the member selectors from the
 * connection's constants, then calls checkoutDoc on the connection and propagates any
 * RemoteException.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.LockZ;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.rmi.RemoteException;

class DocumentId {

  private final String docId;

  public DocumentId(Int32 docId) {
    this.docId = docId.toString();
  }

  public EditInfo lockDocument(Globals globals) throws RemoteException {
    EditInfoC editInfoC = globals.workspace.getConnectionInfo().getConst().getEDIT_INFO();
    SordC sordC = globals.workspace.getConnectionInfo().getConst().getSORD();
    // The bitwise OR of the lean and doc-version member masks selects both groups in one request.
    SordZ sordZ = new SordZ(sordC.getMbLeanMembers() | sordC.getMbDocVersionMembers());
    EditInfoZ editInfoZ =
        new EditInfoZ(editInfoC.getMbDocumentMembers() | editInfoC.getMbSignatureMembers()
            | editInfoC.getMbAttachmentMembers(), sordZ);
    // LockC.DOC requests a document lock, unlike the LockC.NO read in DocumentPathVersionDocId.
    LockZ lockZ = LockC.DOC;
    ConnectionInfo connectionInfo = globals.workspace.getConnectionInfo();
    return connectionInfo.getIx().checkoutDoc(docId, null, editInfoZ, lockZ);
  }

}
