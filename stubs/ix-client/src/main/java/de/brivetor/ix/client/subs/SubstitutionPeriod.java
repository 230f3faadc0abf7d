// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.subs;

public class SubstitutionPeriod implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private long changedMembers;
  private String endIsodate = "";
  private String startIsodate = "";

  public SubstitutionPeriod() {
  }

  public long getChangedMembers() {
    return changedMembers;
  }

  public void setChangedMembers(long changedMembers) {
    this.changedMembers = changedMembers;
  }

  public String getEndIsodate() {
    return endIsodate;
  }

  public void setEndIsodate(String endIsodate) {
    this.endIsodate = endIsodate;
  }

  public String getStartIsodate() {
    return startIsodate;
  }

  public void setStartIsodate(String startIsodate) {
    this.startIsodate = startIsodate;
  }
}
