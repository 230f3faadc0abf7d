// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch.query;

public class NotOperator extends QueryOperator {
  private static final long serialVersionUID = 1L;
  private QueryObject queryFilter;

  public NotOperator() {
  }

  public QueryObject getQueryFilter() {
    return queryFilter;
  }

  public void setQueryFilter(QueryObject queryFilter) {
    this.queryFilter = queryFilter;
  }
}
