/*
 * Interprets an object id that may carry the attachment flag used in document history. The flag
 * decides whether attachment or document edit masks and version arrays are used.
 * withoutAttachmentFlag gives the plain id as text for server calls.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.SordC;

class CommentObjectId {
  final int objectId;
  private Globals globals;

  CommentObjectId(Globals globals, Int32 objectId) {
    this.globals = globals;
    this.objectId = (int) objectId.getValue();
  }

  String withoutAttachmentFlag() {
    SordC sordC = globals.workspace.getConnectionInfo().getConst().getSORD();
    // Clears only the flag bits and keeps the rest of the id.
    return String.valueOf(objectId & ~sordC.getATTACHMENT_FLAG_IN_DOCHISTORY());
  }

  EditInfoZ editInfoZ() {
    EditInfoC editInfoC = globals.workspace.getConnectionInfo().getConst().getEDIT_INFO();
    return isAttachment() ? editInfoC.getMbAttachment() : editInfoC.getMbDocument();
  }

  private boolean isAttachment() {
    SordC sordC = globals.workspace.getConnectionInfo().getConst().getSORD();
    return (objectId & sordC.getATTACHMENT_FLAG_IN_DOCHISTORY()) != 0;
  }

  DocVersion[] docVersions(EditInfo ed) {
    return isAttachment() ? ed.getDocument().getAtts() : ed.getDocument().getDocs();
  }
}
