/*
 * Holds a document id taken from an Int32 and renders it as decimal text through toString.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

class CommentDocId {
  private final int docId;

  CommentDocId(Int32 docId) {
    this.docId = (int) docId.getValue();
  }

  @Override
  public String toString() {
    return String.valueOf(docId);
  }
}
