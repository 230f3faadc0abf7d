// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch;

import java.util.List;

public class ContextTermOptions extends SearchOptions {
  private static final long serialVersionUID = 1L;
  private List<de.brivetor.ix.client.esearch.query.ContextTermQuery> contextTermQueries;

  public ContextTermOptions() {
  }

  public void setContextTermQueries(List<de.brivetor.ix.client.esearch.query.ContextTermQuery> contextTermQueries) {
    this.contextTermQueries = contextTermQueries;
  }
}
