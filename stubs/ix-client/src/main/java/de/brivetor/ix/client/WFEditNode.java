// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class WFEditNode implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int flowId;
  private WFNode node;
  private WFNode[] succNodes;

  public WFEditNode() {
  }

  public int getFlowId() {
    return flowId;
  }

  public void setFlowId(int flowId) {
    this.flowId = flowId;
  }

  public WFNode getNode() {
    return node;
  }

  public void setNode(WFNode node) {
    this.node = node;
  }

  public WFNode[] getSuccNodes() {
    return succNodes;
  }

  public void setSuccNodes(WFNode[] succNodes) {
    this.succNodes = succNodes;
  }
}
