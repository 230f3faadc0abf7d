// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class FindActivityInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private boolean inclDeputy;
  private boolean inclGroup;
  private String receiverId = "";
  private boolean senderOrReceiver;

  public FindActivityInfo() {
  }

  public void setInclDeputy(boolean inclDeputy) {
    this.inclDeputy = inclDeputy;
  }

  public void setInclGroup(boolean inclGroup) {
    this.inclGroup = inclGroup;
  }

  public void setReceiverId(String receiverId) {
    this.receiverId = receiverId;
  }

  public void setSenderOrReceiver(boolean senderOrReceiver) {
    this.senderOrReceiver = senderOrReceiver;
  }
}
