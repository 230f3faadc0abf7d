// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class WFTimeLimit implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int timeLimit;
  private String timeLimitIso = "";
  private int userId;
  private String userName = "";
  private boolean overTimeLimit;

  public WFTimeLimit() {
  }

  public int getTimeLimit() {
    return timeLimit;
  }

  public void setTimeLimit(int timeLimit) {
    this.timeLimit = timeLimit;
  }

  public String getTimeLimitIso() {
    return timeLimitIso;
  }

  public void setTimeLimitIso(String timeLimitIso) {
    this.timeLimitIso = timeLimitIso;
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

  public boolean isOverTimeLimit() {
    return overTimeLimit;
  }

  public void setOverTimeLimit(boolean overTimeLimit) {
    this.overTimeLimit = overTimeLimit;
  }
}
