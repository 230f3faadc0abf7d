// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.util.List;

public class ContextTermResults implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private List<ContextTerm> contextTerms;

  public ContextTermResults() {
  }

  public List<ContextTerm> getContextTerms() {
    return contextTerms;
  }

  public void setContextTerms(List<ContextTerm> contextTerms) {
    this.contextTerms = contextTerms;
  }
}
