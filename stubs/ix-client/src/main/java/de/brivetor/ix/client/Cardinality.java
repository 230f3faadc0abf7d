// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class Cardinality implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private boolean many;

  public Cardinality() {
  }

  public boolean isMany() {
    return many;
  }
}
