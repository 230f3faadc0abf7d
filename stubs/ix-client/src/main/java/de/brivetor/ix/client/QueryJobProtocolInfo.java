// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class QueryJobProtocolInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String jobGuid = "";
  private int level;
  private int startEventId;

  public QueryJobProtocolInfo() {
  }

  public void setJobGuid(String jobGuid) {
    this.jobGuid = jobGuid;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public void setStartEventId(int startEventId) {
    this.startEventId = startEventId;
  }
}
