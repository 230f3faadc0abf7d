// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch;

public class ESearchParams implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int inclDeleted;
  private String query = "";
  private de.brivetor.ix.client.esearch.query.QueryOperator queryOperator;
  private long searchIn;

  public ESearchParams() {
  }

  public void setInclDeleted(int inclDeleted) {
    this.inclDeleted = inclDeleted;
  }

  public String getQuery() {
    return query;
  }

  public void setQuery(String query) {
    this.query = query;
  }

  public de.brivetor.ix.client.esearch.query.QueryOperator getQueryOperator() {
    return queryOperator;
  }

  public void setQueryOperator(de.brivetor.ix.client.esearch.query.QueryOperator queryOperator) {
    this.queryOperator = queryOperator;
  }

  public long getSearchIn() {
    return searchIn;
  }

  public void setSearchIn(long searchIn) {
    this.searchIn = searchIn;
  }
}
