// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class PublicDownload implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String expiration = "";
  private String id = "";
  private int objId;
  private int remaining;
  private String timeStamp = "";
  private String url = "";
  private int userId;

  public PublicDownload() {
  }

  public PublicDownload(PublicDownload other) {
    this.expiration = other.expiration;
    this.id = other.id;
    this.objId = other.objId;
    this.remaining = other.remaining;
    this.timeStamp = other.timeStamp;
    this.url = other.url;
    this.userId = other.userId;
  }

  public String getExpiration() {
    return expiration;
  }

  public void setExpiration(String expiration) {
    this.expiration = expiration;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public int getObjId() {
    return objId;
  }

  public void setObjId(int objId) {
    this.objId = objId;
  }

  public int getRemaining() {
    return remaining;
  }

  public void setRemaining(int remaining) {
    this.remaining = remaining;
  }

  public String getTimeStamp() {
    return timeStamp;
  }

  public void setTimeStamp(String timeStamp) {
    this.timeStamp = timeStamp;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }
}
