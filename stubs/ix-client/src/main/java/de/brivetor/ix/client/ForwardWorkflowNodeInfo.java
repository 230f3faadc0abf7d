// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.util.List;

public class ForwardWorkflowNodeInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private WFNode node;
  private List<Integer> successorNodesToActivate;

  public ForwardWorkflowNodeInfo() {
  }

  public void setNode(WFNode node) {
    this.node = node;
  }

  public void setSuccessorNodesToActivate(List<Integer> successorNodesToActivate) {
    this.successorNodesToActivate = successorNodesToActivate;
  }
}
