// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class OcrInfoQueryLanguages implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int ctrl;

  public OcrInfoQueryLanguages() {
  }

  public int getCtrl() {
    return ctrl;
  }

  public void setCtrl(int ctrl) {
    this.ctrl = ctrl;
  }
}
