/*
 * Holds one entry of the last-used list. The object id, parent id, last-used date and pinned flag
 * come from the constructor. The name, type, lock id, encryption set and empty flag are copied
 * from a Sord by updateData, which can be called again to refresh them. Equality depends only on
 * objId and parentId.
 */
package de.brivetor.client.maindialog.ribbon.lastuseddocuments;

import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.ix.client.Sord;

import java.util.Date;

public class LastUsedSord {

  private int objId;
  private String documentName = "";
  /**
   * Stays -1 until updateData copies in a Sord's type.
   */
  private int documentType = -1;
  private int parentId;
  private Date lastUsedDate;
  private int lockIdDoc;
  private int encryptSet;
  private boolean pinned;
  private boolean empty;

  /**
   * Leaves the display fields at their defaults: an empty name, type -1 and lock id 0, which
   * isDocLocked reports as locked.
   */
  public LastUsedSord(int objId, int parentId, Date lastUsedDate, boolean pinned) {
    this.objId = objId;
    this.parentId = parentId;
    this.lastUsedDate = lastUsedDate;
    this.pinned = pinned;
  }

  public LastUsedSord(Sord sord, Date lastUsedDate, boolean pinned) {
    this(sord.getId(), sord.getParentId(), lastUsedDate, pinned);
    updateData(sord);
  }

  /**
   * Refreshes only the display fields; objId, parentId, the date and the pin flag keep their
   * values.
   */
  public void updateData(Sord sord) {
    setDocumentName(sord.getName());
    setDocumentType(sord.getType());

    lockIdDoc = sord.getLockIdDoc();
    // Note the rule as coded: a non-document with no children is marked empty, and a
    // document never is.
    setEmpty(!SordUtil.isDocument(sord) && sord.getChildCount() == 0);
    setEncryptionSet(sord.getDetails().getEncryptionSet());
  }

  public int getObjId() {
    return objId;
  }

  /**
   * Any lock id of 0 or above counts as locked, and -1 means unlocked.
   */
  public boolean isDocLocked() {
    return (lockIdDoc > -1);
  }

  public String getDocumentName() {
    return documentName;
  }

  public void setDocumentName(String docName) {
    documentName = docName;
  }

  public int getDocumentType() {
    return documentType;
  }

  public void setDocumentType(int docType) {
    documentType = docType;
  }

  public int getParentId() {
    return parentId;
  }

  public Date getLastUsedDate() {
    return lastUsedDate;
  }

  /**
   * The renderer draws the encrypted icon variant when this is greater than 0.
   */
  public int getEncryptionSet() {
    return encryptSet;
  }

  public void setEncryptionSet(int encryptSet) {
    this.encryptSet = encryptSet;
  }

  public boolean getPinned() {
    return pinned;
  }

  public void setPinned(boolean pinned) {
    this.pinned = pinned;
  }

  public boolean isEmpty() {
    return empty;
  }

  public void setEmpty(boolean empty) {
    this.empty = empty;
  }

  /**
   * Name, date and pin are ignored, so an entry built from a freshly loaded Sord still matches the
   * stored entry for the same object and parent.
   */
  @Override
  public boolean equals(Object object) {
    if (!(object instanceof LastUsedSord lastUsedDoc)) {
      return false;
    }
    return (objId == lastUsedDoc.getObjId() && parentId == lastUsedDoc.getParentId());
  }

}
