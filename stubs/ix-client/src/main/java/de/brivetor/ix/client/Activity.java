// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class Activity implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String backAt = "";
  private String comment = "";
  private String guid = "";
  private String name = "";
  private String objGuid = "";
  private int objId;
  private int objType;
  private int prio;
  private String project = "";
  private String receiverDisplayName = "";
  private int receiverId;
  private String receiverName = "";
  private String senderDisplayName = "";
  private int senderId;
  private String senderName = "";
  private String sentAtIso = "";
  private String tStamp = "";

  public Activity() {
  }

  public String getBackAt() {
    return backAt;
  }

  public void setBackAt(String backAt) {
    this.backAt = backAt;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public String getGuid() {
    return guid;
  }

  public void setGuid(String guid) {
    this.guid = guid;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getObjGuid() {
    return objGuid;
  }

  public void setObjGuid(String objGuid) {
    this.objGuid = objGuid;
  }

  public int getObjId() {
    return objId;
  }

  public void setObjId(int objId) {
    this.objId = objId;
  }

  public int getObjType() {
    return objType;
  }

  public void setObjType(int objType) {
    this.objType = objType;
  }

  public int getPrio() {
    return prio;
  }

  public void setPrio(int prio) {
    this.prio = prio;
  }

  public String getProject() {
    return project;
  }

  public void setProject(String project) {
    this.project = project;
  }

  public String getReceiverDisplayName() {
    return receiverDisplayName;
  }

  public void setReceiverDisplayName(String receiverDisplayName) {
    this.receiverDisplayName = receiverDisplayName;
  }

  public int getReceiverId() {
    return receiverId;
  }

  public void setReceiverId(int receiverId) {
    this.receiverId = receiverId;
  }

  public String getReceiverName() {
    return receiverName;
  }

  public void setReceiverName(String receiverName) {
    this.receiverName = receiverName;
  }

  public String getSenderDisplayName() {
    return senderDisplayName;
  }

  public int getSenderId() {
    return senderId;
  }

  public void setSenderId(int senderId) {
    this.senderId = senderId;
  }

  public String getSenderName() {
    return senderName;
  }

  public void setSenderName(String senderName) {
    this.senderName = senderName;
  }

  public String getSentAtIso() {
    return sentAtIso;
  }

  public void setSentAtIso(String sentAtIso) {
    this.sentAtIso = sentAtIso;
  }

  public String getTStamp() {
    return tStamp;
  }

  public void setTStamp(String tStamp) {
    this.tStamp = tStamp;
  }
}
