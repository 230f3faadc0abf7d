// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class WFUpdateInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private WFMarkAsRead markAsRead;
  private String flowId = "";

  public WFUpdateInfo() {
  }

  public WFMarkAsRead getMarkAsRead() {
    return markAsRead;
  }

  public void setMarkAsRead(WFMarkAsRead markAsRead) {
    this.markAsRead = markAsRead;
  }

  public String getFlowId() {
    return flowId;
  }

  public void setFlowId(String flowId) {
    this.flowId = flowId;
  }
}
