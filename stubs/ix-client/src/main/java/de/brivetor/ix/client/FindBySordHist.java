// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class FindBySordHist implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private SordHistKey[] histKeys;

  public FindBySordHist() {
  }

  public FindBySordHist(SordHistKey[] histKeys) {
    this.histKeys = histKeys;
  }

  public SordHistKey[] getHistKeys() {
    return histKeys;
  }

  public void setHistKeys(SordHistKey[] histKeys) {
    this.histKeys = histKeys;
  }
}
