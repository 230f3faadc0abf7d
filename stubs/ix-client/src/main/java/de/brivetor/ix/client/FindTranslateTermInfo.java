// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class FindTranslateTermInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private boolean disableFallback;
  private boolean inclDeleted;
  private boolean inclToBeTranslated;
  private String[] langs;
  private String[] terms;

  public FindTranslateTermInfo() {
  }

  public void setDisableFallback(boolean disableFallback) {
    this.disableFallback = disableFallback;
  }

  public void setInclDeleted(boolean inclDeleted) {
    this.inclDeleted = inclDeleted;
  }

  public void setInclToBeTranslated(boolean inclToBeTranslated) {
    this.inclToBeTranslated = inclToBeTranslated;
  }

  public void setLangs(String[] langs) {
    this.langs = langs;
  }

  public void setTerms(String[] terms) {
    this.terms = terms;
  }
}
