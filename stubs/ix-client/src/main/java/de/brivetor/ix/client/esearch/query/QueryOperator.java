// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch.query;

public class QueryOperator extends QueryObject {
  private static final long serialVersionUID = 1L;

  public QueryOperator() {
  }
}
