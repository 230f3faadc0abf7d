// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class UserNodeInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int flags;
  private String nodeName = "";
  private int timeLimit;
  private WFTimeLimit[] timeLimitEscalations;
  private String userId = "";

  public UserNodeInfo() {
  }

  public void setFlags(int flags) {
    this.flags = flags;
  }

  public void setNodeName(String nodeName) {
    this.nodeName = nodeName;
  }

  public void setTimeLimit(int timeLimit) {
    this.timeLimit = timeLimit;
  }

  public void setTimeLimitEscalations(WFTimeLimit[] timeLimitEscalations) {
    this.timeLimitEscalations = timeLimitEscalations;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }
}
