// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.util.List;

public class FindTasksInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private boolean allUsers;
  private String endDateIso = "";
  private int highestPriority;
  private boolean inclActivities;
  private List<String> inclActivityTypes;
  private boolean inclDeleted;
  private boolean inclDeputy;
  private boolean inclGroup;
  private boolean inclOverTimeForSuperior;
  private boolean inclReminders;
  private boolean inclWorkflows;
  private int lowestPriority;
  private String objId = "";
  private SordZ sordZ;
  private String startDateIso = "";
  private boolean updateInUseDate;
  private String[] userIds;

  public FindTasksInfo() {
  }

  public void setAllUsers(boolean allUsers) {
    this.allUsers = allUsers;
  }

  public void setEndDateIso(String endDateIso) {
    this.endDateIso = endDateIso;
  }

  public void setHighestPriority(int highestPriority) {
    this.highestPriority = highestPriority;
  }

  public void setInclActivities(boolean inclActivities) {
    this.inclActivities = inclActivities;
  }

  public void setInclActivityTypes(List<String> inclActivityTypes) {
    this.inclActivityTypes = inclActivityTypes;
  }

  public void setInclDeleted(boolean inclDeleted) {
    this.inclDeleted = inclDeleted;
  }

  public void setInclDeputy(boolean inclDeputy) {
    this.inclDeputy = inclDeputy;
  }

  public void setInclGroup(boolean inclGroup) {
    this.inclGroup = inclGroup;
  }

  public void setInclOverTimeForSuperior(boolean inclOverTimeForSuperior) {
    this.inclOverTimeForSuperior = inclOverTimeForSuperior;
  }

  public void setInclReminders(boolean inclReminders) {
    this.inclReminders = inclReminders;
  }

  public void setInclWorkflows(boolean inclWorkflows) {
    this.inclWorkflows = inclWorkflows;
  }

  public void setLowestPriority(int lowestPriority) {
    this.lowestPriority = lowestPriority;
  }

  public void setObjId(String objId) {
    this.objId = objId;
  }

  public void setSordZ(SordZ sordZ) {
    this.sordZ = sordZ;
  }

  public void setStartDateIso(String startDateIso) {
    this.startDateIso = startDateIso;
  }

  public void setUpdateInUseDate(boolean updateInUseDate) {
    this.updateInUseDate = updateInUseDate;
  }

  public void setUserIds(String[] userIds) {
    this.userIds = userIds;
  }
}
