// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class NotifyServerInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int ocrCount;
  private int scanCount;

  public NotifyServerInfo() {
  }

  public void setOcrCount(int ocrCount) {
    this.ocrCount = ocrCount;
  }

  public void setScanCount(int scanCount) {
    this.scanCount = scanCount;
  }
}
