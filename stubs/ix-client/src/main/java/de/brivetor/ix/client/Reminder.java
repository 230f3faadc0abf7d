// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class Reminder implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String createDateIso = "";
  private String desc = "";
  private String dueDateIso = "";
  private int id;
  private String name = "";
  private int objId;
  private int objType;
  private int prio;
  private String promptDateIso = "";
  private String receiverDisplayName = "";
  private int receiverId;
  private String receiverName = "";
  private String senderDisplayName = "";
  private int senderId;
  private String senderName = "";
  private boolean deleted;

  public Reminder() {
  }

  public String getCreateDateIso() {
    return createDateIso;
  }

  public void setCreateDateIso(String createDateIso) {
    this.createDateIso = createDateIso;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public String getDueDateIso() {
    return dueDateIso;
  }

  public void setDueDateIso(String dueDateIso) {
    this.dueDateIso = dueDateIso;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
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

  public String getPromptDateIso() {
    return promptDateIso;
  }

  public void setPromptDateIso(String promptDateIso) {
    this.promptDateIso = promptDateIso;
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

  public boolean isDeleted() {
    return deleted;
  }

  public void setDeleted(boolean deleted) {
    this.deleted = deleted;
  }
}
