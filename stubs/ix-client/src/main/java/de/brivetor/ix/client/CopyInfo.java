// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class CopyInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private boolean adjustAclDifference;
  private boolean adjustAclIgnoreDocuments;
  private boolean adjustAclIgnoreFolders;
  private boolean adjustAclOverwrite;
  private boolean checkRecursion;
  private int manSortIdx;
  private String oldParentId = "";

  public CopyInfo() {
  }

  public void setAdjustAclDifference(boolean adjustAclDifference) {
    this.adjustAclDifference = adjustAclDifference;
  }

  public void setAdjustAclIgnoreDocuments(boolean adjustAclIgnoreDocuments) {
    this.adjustAclIgnoreDocuments = adjustAclIgnoreDocuments;
  }

  public void setAdjustAclIgnoreFolders(boolean adjustAclIgnoreFolders) {
    this.adjustAclIgnoreFolders = adjustAclIgnoreFolders;
  }

  public void setAdjustAclOverwrite(boolean adjustAclOverwrite) {
    this.adjustAclOverwrite = adjustAclOverwrite;
  }

  public void setCheckRecursion(boolean checkRecursion) {
    this.checkRecursion = checkRecursion;
  }

  public void setManSortIdx(int manSortIdx) {
    this.manSortIdx = manSortIdx;
  }

  public void setOldParentId(String oldParentId) {
    this.oldParentId = oldParentId;
  }
}
