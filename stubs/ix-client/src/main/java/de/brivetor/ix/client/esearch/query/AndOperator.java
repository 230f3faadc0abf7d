// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch.query;

import java.util.List;

public class AndOperator extends QueryOperator {
  private static final long serialVersionUID = 1L;
  private List<QueryObject> queryObjectList;

  public AndOperator() {
  }

  public List<QueryObject> getQueryObjectList() {
    return queryObjectList;
  }

  public void setQueryObjectList(List<QueryObject> queryObjectList) {
    this.queryObjectList = queryObjectList;
  }
}
