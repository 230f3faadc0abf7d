// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class CheckoutWorkflowHistoryParams implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String flowId = "";

  public CheckoutWorkflowHistoryParams() {
  }

  public CheckoutWorkflowHistoryParams(String flowId) {
    this.flowId = flowId;
  }

  public String getFlowId() {
    return flowId;
  }

  public void setFlowId(String flowId) {
    this.flowId = flowId;
  }
}
