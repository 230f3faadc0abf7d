// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class CopyOptions implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int newParentId;
  private boolean acceptChanges;
  private boolean adjustAclDifference;
  private boolean copyOnlyBaseElement;
  private boolean copyOnlyWorkAttachment;
  private boolean copyOnlyWorkversion;
  private boolean copyStructuresAndDocuments;
  private boolean inclAttachments;
  private boolean keepCurrentNotes;
  private boolean keepOriginalOwner;
  private boolean keepOriginalPermissions;
  private boolean keepReferences;
  private boolean takeTargetPermissions;
  private String targetName = "";

  public CopyOptions() {
  }

  public int getNewParentId() {
    return newParentId;
  }

  public void setNewParentId(int newParentId) {
    this.newParentId = newParentId;
  }

  public void setAcceptChanges(boolean acceptChanges) {
    this.acceptChanges = acceptChanges;
  }

  public void setAdjustAclDifference(boolean adjustAclDifference) {
    this.adjustAclDifference = adjustAclDifference;
  }

  public void setCopyOnlyBaseElement(boolean copyOnlyBaseElement) {
    this.copyOnlyBaseElement = copyOnlyBaseElement;
  }

  public void setCopyOnlyWorkAttachment(boolean copyOnlyWorkAttachment) {
    this.copyOnlyWorkAttachment = copyOnlyWorkAttachment;
  }

  public void setCopyOnlyWorkversion(boolean copyOnlyWorkversion) {
    this.copyOnlyWorkversion = copyOnlyWorkversion;
  }

  public void setCopyStructuresAndDocuments(boolean copyStructuresAndDocuments) {
    this.copyStructuresAndDocuments = copyStructuresAndDocuments;
  }

  public void setInclAttachments(boolean inclAttachments) {
    this.inclAttachments = inclAttachments;
  }

  public void setKeepCurrentNotes(boolean keepCurrentNotes) {
    this.keepCurrentNotes = keepCurrentNotes;
  }

  public void setKeepOriginalOwner(boolean keepOriginalOwner) {
    this.keepOriginalOwner = keepOriginalOwner;
  }

  public void setKeepOriginalPermissions(boolean keepOriginalPermissions) {
    this.keepOriginalPermissions = keepOriginalPermissions;
  }

  public void setKeepReferences(boolean keepReferences) {
    this.keepReferences = keepReferences;
  }

  public void setTakeTargetPermissions(boolean takeTargetPermissions) {
    this.takeTargetPermissions = takeTargetPermissions;
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }
}
