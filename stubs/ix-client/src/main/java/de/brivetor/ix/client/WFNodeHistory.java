// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class WFNodeHistory implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String enterDateIso = "";
  private String exitDateIso = "";
  private int userId;
  private String userName = "";

  public WFNodeHistory() {
  }

  public String getEnterDateIso() {
    return enterDateIso;
  }

  public void setEnterDateIso(String enterDateIso) {
    this.enterDateIso = enterDateIso;
  }

  public String getExitDateIso() {
    return exitDateIso;
  }

  public void setExitDateIso(String exitDateIso) {
    this.exitDateIso = exitDateIso;
  }

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }
}
