// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class WFVersion implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String comment = "";
  private String createDateIso = "";
  private int id;
  private String userName = "";
  private String version = "";
  private int userId;

  public WFVersion() {
  }

  public WFVersion(WFVersion other) {
    this.comment = other.comment;
    this.createDateIso = other.createDateIso;
    this.id = other.id;
    this.userName = other.userName;
    this.version = other.version;
    this.userId = other.userId;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public String getCreateDateIso() {
    return createDateIso;
  }

  public void setCreateDateIso(String createDateIso) {
    this.createDateIso = createDateIso;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }
}
