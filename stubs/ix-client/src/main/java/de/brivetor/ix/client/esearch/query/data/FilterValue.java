// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch.query.data;

public class FilterValue implements java.io.Serializable {
  private static final long serialVersionUID = 1L;

  public FilterValue() {
  }
}
