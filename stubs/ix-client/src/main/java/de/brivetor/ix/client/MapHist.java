// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class MapHist implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private MapHistItem[] histItems;
  private String timeStampUTC = "";
  private String userName = "";
  private String workStation = "";

  public MapHist() {
  }

  public MapHistItem[] getHistItems() {
    return histItems;
  }

  public void setHistItems(MapHistItem[] histItems) {
    this.histItems = histItems;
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
