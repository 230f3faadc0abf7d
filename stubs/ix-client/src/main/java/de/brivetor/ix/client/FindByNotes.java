// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class FindByNotes implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String term = "";
  private int type;

  public FindByNotes() {
  }

  public String getTerm() {
    return term;
  }

  public void setTerm(String term) {
    this.term = term;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
