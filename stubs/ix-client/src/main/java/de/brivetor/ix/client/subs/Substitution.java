// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.subs;

import java.util.List;

/** Setting a member marks the substitution as changed (changedMembers), which the client's editor checks before saving. */
public class Substitution extends de.brivetor.ix.client.ValueClass {
  private static final long serialVersionUID = 1L;
  private int access;
  private long changedMembers;
  private String creatorDisplayName = "";
  private int creatorId;
  private String creatorName = "";
  private String forwardedFrom = "";
  private String forwardedTo = "";
  private List<Integer> groupsToInheritRights;
  private String guid; // null until stored: the client's editor takes that as a new substitution
  private String lockDisplayName = "";
  private String lockName = "";
  private String message = "";
  private SubstitutionSettings settings;
  private SubstitutionStatus status;
  private String substituteDisplayName = "";
  private int substituteId;
  private String substituteName = "";
  private int substituteType;
  private List<SubstitutionPeriod> substitutionPeriods;
  private String tstamp = "";
  private String userDisplayName = "";
  private int userId;
  private String userName = "";

  public Substitution() {
  }

  public int getAccess() {
    return access;
  }

  public void setAccess(int access) {
    this.access = access;
    changedMembers |= SubstitutionC.mbAll.getBset();
  }

  public long getChangedMembers() {
    return changedMembers;
  }

  public void setChangedMembers(long changedMembers) {
    this.changedMembers = changedMembers;
  }

  public String getCreatorDisplayName() {
    return creatorDisplayName;
  }

  public int getCreatorId() {
    return creatorId;
  }

  public void setCreatorId(int creatorId) {
    this.creatorId = creatorId;
  }

  public String getCreatorName() {
    return creatorName;
  }

  public void setCreatorName(String creatorName) {
    this.creatorName = creatorName;
  }

  public String getForwardedFrom() {
    return forwardedFrom;
  }

  public void setForwardedFrom(String forwardedFrom) {
    this.forwardedFrom = forwardedFrom;
  }

  public String getForwardedTo() {
    return forwardedTo;
  }

  public void setForwardedTo(String forwardedTo) {
    this.forwardedTo = forwardedTo;
  }

  public List<Integer> getGroupsToInheritRights() {
    return groupsToInheritRights;
  }

  public void setGroupsToInheritRights(List<Integer> groupsToInheritRights) {
    this.groupsToInheritRights = groupsToInheritRights;
    changedMembers |= SubstitutionC.mbAll.getBset();
  }

  public String getGuid() {
    return guid;
  }

  public void setGuid(String guid) {
    this.guid = guid;
    changedMembers |= SubstitutionC.mbAll.getBset();
  }

  public String getLockDisplayName() {
    return lockDisplayName;
  }

  public String getLockName() {
    return lockName;
  }

  public void setLockName(String lockName) {
    this.lockName = lockName;
    changedMembers |= SubstitutionC.mbAll.getBset();
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
    changedMembers |= SubstitutionC.mbAll.getBset();
  }

  public SubstitutionSettings getSettings() {
    return settings;
  }

  public void setSettings(SubstitutionSettings settings) {
    this.settings = settings;
    changedMembers |= SubstitutionC.mbAll.getBset();
  }

  public SubstitutionStatus getStatus() {
    return status;
  }

  public void setStatus(SubstitutionStatus status) {
    this.status = status;
    changedMembers |= SubstitutionC.mbAll.getBset();
  }

  public String getSubstituteDisplayName() {
    return substituteDisplayName;
  }

  public void setSubstituteDisplayName(String substituteDisplayName) {
    this.substituteDisplayName = substituteDisplayName;
    changedMembers |= SubstitutionC.mbAll.getBset();
  }

  public int getSubstituteId() {
    return substituteId;
  }

  public void setSubstituteId(int substituteId) {
    this.substituteId = substituteId;
    changedMembers |= SubstitutionC.mbAll.getBset();
  }

  public String getSubstituteName() {
    return substituteName;
  }

  public void setSubstituteName(String substituteName) {
    this.substituteName = substituteName;
    changedMembers |= SubstitutionC.mbAll.getBset();
  }

  public int getSubstituteType() {
    return substituteType;
  }

  public void setSubstituteType(int substituteType) {
    this.substituteType = substituteType;
    changedMembers |= SubstitutionC.mbAll.getBset();
  }

  public List<SubstitutionPeriod> getSubstitutionPeriods() {
    return substitutionPeriods;
  }

  public void setSubstitutionPeriods(List<SubstitutionPeriod> substitutionPeriods) {
    this.substitutionPeriods = substitutionPeriods;
    changedMembers |= SubstitutionC.mbAll.getBset();
  }

  public String getTstamp() {
    return tstamp;
  }

  public void setTstamp(String tstamp) {
    this.tstamp = tstamp;
  }

  public String getUserDisplayName() {
    return userDisplayName;
  }

  public void setUserDisplayName(String userDisplayName) {
    this.userDisplayName = userDisplayName;
    changedMembers |= SubstitutionC.mbAll.getBset();
  }

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
    changedMembers |= SubstitutionC.mbAll.getBset();
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
    changedMembers |= SubstitutionC.mbAll.getBset();
  }
}
