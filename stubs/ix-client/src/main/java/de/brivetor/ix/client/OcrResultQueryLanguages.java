// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class OcrResultQueryLanguages implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String[] externalLangs;
  private String[] internalLangs;

  public OcrResultQueryLanguages() {
  }

  public String[] getExternalLangs() {
    return externalLangs;
  }

  public void setExternalLangs(String[] externalLangs) {
    this.externalLangs = externalLangs;
  }

  public String[] getInternalLangs() {
    return internalLangs;
  }

  public void setInternalLangs(String[] internalLangs) {
    this.internalLangs = internalLangs;
  }
}
