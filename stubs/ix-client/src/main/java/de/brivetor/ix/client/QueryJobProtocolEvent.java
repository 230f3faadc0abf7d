// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class QueryJobProtocolEvent implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String date = "";
  private int eventId;
  private int level;
  private String message = "";
  private int objId;

  public QueryJobProtocolEvent() {
  }

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public int getEventId() {
    return eventId;
  }

  public void setEventId(int eventId) {
    this.eventId = eventId;
  }

  public int getLevel() {
    return level;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public int getObjId() {
    return objId;
  }

  public void setObjId(int objId) {
    this.objId = objId;
  }
}
