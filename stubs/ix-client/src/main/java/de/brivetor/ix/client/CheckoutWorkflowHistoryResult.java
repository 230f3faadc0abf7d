// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.util.ArrayList;
import java.util.Map;

public class CheckoutWorkflowHistoryResult implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private Map<Integer,ArrayList<WFNodeHistory>> nodeHistories;

  public CheckoutWorkflowHistoryResult() {
  }

  public Map<Integer,ArrayList<WFNodeHistory>> getNodeHistories() {
    return nodeHistories;
  }

  public void setNodeHistories(Map<Integer,ArrayList<WFNodeHistory>> nodeHistories) {
    this.nodeHistories = nodeHistories;
  }
}
