/*
 * Answers questions about the document part of an EditInfo: whether it has versions, its object
 * id, and whether its first version is the work version.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.EditInfo;

class Documents {

  private final EditInfo editInfo;

  Documents(EditInfo editInfo) {
    this.editInfo = editInfo;
  }

  /**
   * False for a null edit info, a missing document, or a null or empty docs array; isWorkVersion
   * relies on this check before reading the array.
   */
  boolean hasDocuments() {
    return
        editInfo != null && editInfo.getDocument() != null
            && editInfo.getDocument().getDocs() != null
            && editInfo.getDocument().getDocs().length > 0;
  }

  /**
   * Integer.parseInt throws NumberFormatException when the object id is null or not a decimal
   * integer.
   */
  int documentObjectId() {
    return Integer.parseInt(editInfo.getDocument().getObjId());
  }

  boolean isWorkVersion() {
    return hasDocuments() && editInfo.getDocument().getDocs()[0].isWorkVersion();
  }
}
