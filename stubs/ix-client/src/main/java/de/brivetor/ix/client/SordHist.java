// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.util.List;
import java.util.Map;

public class SordHist implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private Map<String,List<Map<String,IndexValue>>> aspectObjects;
  private SordHistKey[] histKeys;
  private String timeStampUTC = "";
  private String userName = "";
  private String workStation = "";

  public SordHist() {
  }

  public Map<String,List<Map<String,IndexValue>>> getAspectObjects() {
    return aspectObjects;
  }

  public void setAspectObjects(Map<String,List<Map<String,IndexValue>>> aspectObjects) {
    this.aspectObjects = aspectObjects;
  }

  public SordHistKey[] getHistKeys() {
    return histKeys;
  }

  public void setHistKeys(SordHistKey[] histKeys) {
    this.histKeys = histKeys;
  }

  public String getTimeStampUTC() {
    return timeStampUTC;
  }

  public void setTimeStampUTC(String timeStampUTC) {
    this.timeStampUTC = timeStampUTC;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getWorkStation() {
    return workStation;
  }

  public void setWorkStation(String workStation) {
    this.workStation = workStation;
  }
}
