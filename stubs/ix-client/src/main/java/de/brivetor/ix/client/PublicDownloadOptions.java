// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class PublicDownloadOptions implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private boolean contentDispositionAttachment;
  private String docId = "";
  private String[] downloadIds;
  private String expiration = "";
  private boolean fileNameFromSordName;
  private String objId = "";
  private int remaining;

  public PublicDownloadOptions() {
  }

  public void setContentDispositionAttachment(boolean contentDispositionAttachment) {
    this.contentDispositionAttachment = contentDispositionAttachment;
  }

  public void setDocId(String docId) {
    this.docId = docId;
  }

  public void setDownloadIds(String[] downloadIds) {
    this.downloadIds = downloadIds;
  }

  public void setExpiration(String expiration) {
    this.expiration = expiration;
  }

  public void setFileNameFromSordName(boolean fileNameFromSordName) {
    this.fileNameFromSordName = fileNameFromSordName;
  }

  public void setObjId(String objId) {
    this.objId = objId;
  }

  public void setRemaining(int remaining) {
    this.remaining = remaining;
  }
}
