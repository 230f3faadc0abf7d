// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class TranslateTerm implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String guid = "";
  private String[] langs;
  private String[] termLangs;
  private boolean deleted;

  public TranslateTerm() {
  }

  public String getGuid() {
    return guid;
  }

  public void setGuid(String guid) {
    this.guid = guid;
  }

  public String[] getLangs() {
    return langs;
  }

  public void setLangs(String[] langs) {
    this.langs = langs;
  }

  public String[] getTermLangs() {
    return termLangs;
  }

  public void setTermLangs(String[] termLangs) {
    this.termLangs = termLangs;
  }

  public boolean isDeleted() {
    return deleted;
  }

  public void setDeleted(boolean deleted) {
    this.deleted = deleted;
  }
}
