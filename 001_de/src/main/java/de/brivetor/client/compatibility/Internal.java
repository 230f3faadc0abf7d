/*
 * Looks up document versions by object id or document id through ix checkoutDoc, without a lock.
 * getDocVersionFromDocOrAttId tries current document versions first and falls back to attachments.
 * getDocVersionFromObjIdDocId takes the first entry of the docs or atts array from the EditInfo
 * that getEditInfoFromObjIdDocId fetches. Lookup failures produce null and are never thrown.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.SordZ;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class Internal {
  private static final Log logger = LogFactory.getLog(Internal.class);
  private final Globals globals;

  Internal(Globals globals) {
    this.globals = globals;
  }

  DocVersion getDocVersionFromDocOrAttId(int docOrAttId, boolean readPhysPath) {
    // Object id 0 is sent as an empty string, so the lookup uses only docOrAttId.
    DocVersion dv = getDocVersionFromObjIdDocId(0, docOrAttId, false, readPhysPath);
    // if current Version is not found, then search for attachments
    if (dv == null) {
      dv = getDocVersionFromObjIdDocId(0, docOrAttId, true, readPhysPath);
    }
    return dv;
  }

  DocVersion getDocVersionFromObjIdDocId(int objId, int docId, boolean isAttachment, boolean readPhysPath) {
    DocVersion ret = null;

    EditInfo ed = getEditInfoFromObjIdDocId(objId, docId, isAttachment, readPhysPath);
    if (ed != null && ed.getDocument() != null) {
      DocVersion[] dvs = null;
      if (isAttachment)
        dvs = ed.getDocument().getAtts();
      else
        dvs = ed.getDocument().getDocs();

      // Only the first version is returned; a null or empty array gives null.
      if (dvs != null && ed != null && dvs.length != 0) {
        ret = dvs[0];
      }
    }

    return ret;
  }

  EditInfo getEditInfoFromObjIdDocId(int objId, int docId, boolean isAttachment, boolean readPhysPath) {
    EditInfo ed = null;

    try {
      EditInfoC editInfoC = globals.workspace.getConnectionInfo().getConst().getEDIT_INFO();
      // The mask asks for either attachment members or document members, and readPhysPath adds the
      // physical path member.
      long editC = isAttachment ? editInfoC.getMbAttachmentMembers() : editInfoC.getMbDocumentMembers();
      if (readPhysPath)
        editC |= editInfoC.getMbPhysPath();
      // SordZ(0) asks for no Sord members, only the document data.
      EditInfoZ editZ = new EditInfoZ(editC, new SordZ(0));

      // Ids of 0 or less are sent as empty strings, not as numbers.
      String objIdStr = objId > 0 ? String.valueOf(objId) : "";
      String docIdStr = docId > 0 ? String.valueOf(docId) : "";
      ed = globals.ix().checkoutDoc(objIdStr, docIdStr, editZ, LockC.NO);
    } catch (Exception e) {
      logger.debug("No version for objId="+objId+", docId="+docId);
    }
    return ed;
  }
}
