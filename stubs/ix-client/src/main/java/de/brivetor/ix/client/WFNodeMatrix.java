// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class WFNodeMatrix implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private WFNodeAssoc[] assocs;

  public WFNodeMatrix() {
  }

  public WFNodeAssoc[] getAssocs() {
    return assocs;
  }

  public void setAssocs(WFNodeAssoc[] assocs) {
    this.assocs = assocs;
  }
}
