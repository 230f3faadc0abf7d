// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API. */
public class WFDiagramC {

  public static final WFDiagramZ mbAll = new WFDiagramZ(-1L);
  public static final WFDiagramZ mbOnlyLock = new WFDiagramZ(2L);
  public static final int lnName = 255;

  public int getLnName() {
    return lnName;
  }
}
