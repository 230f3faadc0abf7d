// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class Event implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private Any any;
  private long busId;
  private int type;

  public Event() {
  }

  public Any getAny() {
    return any;
  }

  public void setAny(Any any) {
    this.any = any;
  }

  public long getBusId() {
    return busId;
  }

  public void setBusId(long busId) {
    this.busId = busId;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
