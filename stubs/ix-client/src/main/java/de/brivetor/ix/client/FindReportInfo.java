// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class FindReportInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int[] erpCodes;
  private int totalCount;
  private String endDateIso = "";
  private String objId = "";
  private String startDateIso = "";
  private String userId = "";

  public FindReportInfo() {
  }

  public int[] getErpCodes() {
    return erpCodes;
  }

  public void setErpCodes(int[] erpCodes) {
    this.erpCodes = erpCodes;
  }

  public int getTotalCount() {
    return totalCount;
  }

  public void setTotalCount(int totalCount) {
    this.totalCount = totalCount;
  }

  public void setEndDateIso(String endDateIso) {
    this.endDateIso = endDateIso;
  }

  public void setObjId(String objId) {
    this.objId = objId;
  }

  public void setStartDateIso(String startDateIso) {
    this.startDateIso = startDateIso;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }
}
