// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch;

public class SearchOptions implements java.io.Serializable {
  private static final long serialVersionUID = 1L;

  public SearchOptions() {
  }
}
