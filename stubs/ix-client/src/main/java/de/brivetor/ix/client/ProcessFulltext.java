// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class ProcessFulltext implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private boolean addToFulltext;

  public ProcessFulltext() {
  }

  public boolean getAddToFulltext() {
    return addToFulltext;
  }

  public void setAddToFulltext(boolean addToFulltext) {
    this.addToFulltext = addToFulltext;
  }
}
