// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch.query;

public class ContextTermQuery implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private QueryFilter queryFilter;
  private ContextTermReturnTypeE returnType;

  public ContextTermQuery() {
  }

  public ContextTermQuery(QueryFilter queryFilter, ContextTermReturnTypeE returnType) {
    this.queryFilter = queryFilter;
    this.returnType = returnType;
  }

  public QueryFilter getQueryFilter() {
    return queryFilter;
  }

  public void setQueryFilter(QueryFilter queryFilter) {
    this.queryFilter = queryFilter;
  }

  public ContextTermReturnTypeE getReturnType() {
    return returnType;
  }

  public void setReturnType(ContextTermReturnTypeE returnType) {
    this.returnType = returnType;
  }
}
