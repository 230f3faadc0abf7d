// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class ReportOptions implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private ReportErpCode[] erpCodes;

  public ReportOptions() {
  }

  public ReportErpCode[] getErpCodes() {
    return erpCodes;
  }

  public void setErpCodes(ReportErpCode[] erpCodes) {
    this.erpCodes = erpCodes;
  }
}
