// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class CountResult implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private long attachBytesCount;
  private int docAttachmentCount;
  private long docBytesCount;
  private int documCount;
  private int docVersionsCount;
  private int otherAttachVersionsCount;
  private long otherAttBytesCount;
  private long otherDocVersBytesCount;
  private int structCount;

  public CountResult() {
  }

  public long getAttachBytesCount() {
    return attachBytesCount;
  }

  public void setAttachBytesCount(long attachBytesCount) {
    this.attachBytesCount = attachBytesCount;
  }

  public int getDocAttachmentCount() {
    return docAttachmentCount;
  }

  public void setDocAttachmentCount(int docAttachmentCount) {
    this.docAttachmentCount = docAttachmentCount;
  }

  public long getDocBytesCount() {
    return docBytesCount;
  }

  public void setDocBytesCount(long docBytesCount) {
    this.docBytesCount = docBytesCount;
  }

  public int getDocumCount() {
    return documCount;
  }

  public void setDocumCount(int documCount) {
    this.documCount = documCount;
  }

  public int getDocVersionsCount() {
    return docVersionsCount;
  }

  public void setDocVersionsCount(int docVersionsCount) {
    this.docVersionsCount = docVersionsCount;
  }

  public int getOtherAttachVersionsCount() {
    return otherAttachVersionsCount;
  }

  public void setOtherAttachVersionsCount(int otherAttachVersionsCount) {
    this.otherAttachVersionsCount = otherAttachVersionsCount;
  }

  public long getOtherAttBytesCount() {
    return otherAttBytesCount;
  }

  public void setOtherAttBytesCount(long otherAttBytesCount) {
    this.otherAttBytesCount = otherAttBytesCount;
  }

  public long getOtherDocVersBytesCount() {
    return otherDocVersBytesCount;
  }

  public void setOtherDocVersBytesCount(long otherDocVersBytesCount) {
    this.otherDocVersBytesCount = otherDocVersBytesCount;
  }

  public int getStructCount() {
    return structCount;
  }

  public void setStructCount(int structCount) {
    this.structCount = structCount;
  }
}
