// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class ReportInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String action = "";
  private int actionNo;
  private String actTimeISO = "";
  private String comment = "";
  private ValueClass extraInfo;
  private int objId;
  private int userId;
  private String userName = "";
  private int extra1;
  private int extra2;
  private String id = "";

  public ReportInfo() {
  }

  public String getAction() {
    return action;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public int getActionNo() {
    return actionNo;
  }

  public void setActionNo(int actionNo) {
    this.actionNo = actionNo;
  }

  public String getActTimeISO() {
    return actTimeISO;
  }

  public void setActTimeISO(String actTimeISO) {
    this.actTimeISO = actTimeISO;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public ValueClass getExtraInfo() {
    return extraInfo;
  }

  public void setExtraInfo(ValueClass extraInfo) {
    this.extraInfo = extraInfo;
  }

  public int getObjId() {
    return objId;
  }

  public void setObjId(int objId) {
    this.objId = objId;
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

  public void setExtra1(int extra1) {
    this.extra1 = extra1;
  }

  public void setExtra2(int extra2) {
    this.extra2 = extra2;
  }

  public void setId(String id) {
    this.id = id;
  }
}
