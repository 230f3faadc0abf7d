// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class FindWorkflowInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private WFTypeZ type;
  private String[] activeUserIds;
  private boolean inclDeleted;
  private boolean inclHidden;
  private String name = "";
  private String objId = "";
  private boolean overTimeLimit;
  private String[] ownerIds;
  private SordZ sordZ;
  private String startDateIso = "";
  private String[] userIds;

  public FindWorkflowInfo() {
  }

  public WFTypeZ getType() {
    return type;
  }

  public void setType(WFTypeZ type) {
    this.type = type;
  }

  public void setActiveUserIds(String[] activeUserIds) {
    this.activeUserIds = activeUserIds;
  }

  public void setInclDeleted(boolean inclDeleted) {
    this.inclDeleted = inclDeleted;
  }

  public void setInclHidden(boolean inclHidden) {
    this.inclHidden = inclHidden;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setObjId(String objId) {
    this.objId = objId;
  }

  public void setOverTimeLimit(boolean overTimeLimit) {
    this.overTimeLimit = overTimeLimit;
  }

  public void setOwnerIds(String[] ownerIds) {
    this.ownerIds = ownerIds;
  }

  public void setSordZ(SordZ sordZ) {
    this.sordZ = sordZ;
  }

  public void setStartDateIso(String startDateIso) {
    this.startDateIso = startDateIso;
  }

  public void setUserIds(String[] userIds) {
    this.userIds = userIds;
  }
}
