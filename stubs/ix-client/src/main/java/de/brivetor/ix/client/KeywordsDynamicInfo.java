// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class KeywordsDynamicInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private DocMaskLine maskLineFocus;
  private Sord sord;

  public KeywordsDynamicInfo() {
  }

  public void setMaskLineFocus(DocMaskLine maskLineFocus) {
    this.maskLineFocus = maskLineFocus;
  }

  public void setSord(Sord sord) {
    this.sord = sord;
  }
}
