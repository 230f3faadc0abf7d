// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class WorkflowExportOptions implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String flowId = "";
  private String flowVersionId = "";

  public WorkflowExportOptions() {
  }

  public String getFlowId() {
    return flowId;
  }

  public void setFlowId(String flowId) {
    this.flowId = flowId;
  }

  public void setFlowVersionId(String flowVersionId) {
    this.flowVersionId = flowVersionId;
  }
}
