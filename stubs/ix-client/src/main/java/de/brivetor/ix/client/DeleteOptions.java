// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class DeleteOptions implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private boolean deleteCertainDocumentVersionsOnly;
  private boolean deleteExpiredFolders;
  private boolean deleteExpiredOnly;
  private boolean deleteFinally;
  private String maxTStamp = "";

  public DeleteOptions() {
  }

  public DeleteOptions(DeleteOptions other) {
    this.deleteCertainDocumentVersionsOnly = other.deleteCertainDocumentVersionsOnly;
    this.deleteExpiredFolders = other.deleteExpiredFolders;
    this.deleteExpiredOnly = other.deleteExpiredOnly;
    this.deleteFinally = other.deleteFinally;
    this.maxTStamp = other.maxTStamp;
  }

  public void setDeleteCertainDocumentVersionsOnly(boolean deleteCertainDocumentVersionsOnly) {
    this.deleteCertainDocumentVersionsOnly = deleteCertainDocumentVersionsOnly;
  }

  public void setDeleteExpiredFolders(boolean deleteExpiredFolders) {
    this.deleteExpiredFolders = deleteExpiredFolders;
  }

  public void setDeleteExpiredOnly(boolean deleteExpiredOnly) {
    this.deleteExpiredOnly = deleteExpiredOnly;
  }

  public void setDeleteFinally(boolean deleteFinally) {
    this.deleteFinally = deleteFinally;
  }

  public void setMaxTStamp(String maxTStamp) {
    this.maxTStamp = maxTStamp;
  }
}
