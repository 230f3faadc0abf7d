// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class WFMarkAsRead implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private WFMarkAsReadEnum action;
  private int nodeId;

  public WFMarkAsRead() {
  }

  public WFMarkAsReadEnum getAction() {
    return action;
  }

  public void setAction(WFMarkAsReadEnum action) {
    this.action = action;
  }

  public int getNodeId() {
    return nodeId;
  }

  public void setNodeId(int nodeId) {
    this.nodeId = nodeId;
  }
}
