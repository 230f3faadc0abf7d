// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class UserTask implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private Activity activity;
  private Reminder reminder;
  private Sord sord;
  private WFCollectNode wfNode;

  public UserTask() {
  }

  public Activity getActivity() {
    return activity;
  }

  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  public Reminder getReminder() {
    return reminder;
  }

  public void setReminder(Reminder reminder) {
    this.reminder = reminder;
  }

  public Sord getSord() {
    return sord;
  }

  public void setSord(Sord sord) {
    this.sord = sord;
  }

  public WFCollectNode getWfNode() {
    return wfNode;
  }

  public void setWfNode(WFCollectNode wfNode) {
    this.wfNode = wfNode;
  }
}
