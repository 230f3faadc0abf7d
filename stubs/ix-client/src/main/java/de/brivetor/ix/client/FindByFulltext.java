// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class FindByFulltext implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String term = "";

  public FindByFulltext() {
  }

  public String getTerm() {
    return term;
  }

  public void setTerm(String term) {
    this.term = term;
  }
}
