// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class NavigationInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String[] startIDs;
  private FindInfo findInfo;
  private boolean ignoreDocuments;
  private int maxCount;
  private int maxDepth;
  private int maxSiblings;

  public NavigationInfo() {
  }

  public String[] getStartIDs() {
    return startIDs;
  }

  public void setStartIDs(String[] startIDs) {
    this.startIDs = startIDs;
  }

  public void setFindInfo(FindInfo findInfo) {
    this.findInfo = findInfo;
  }

  public void setIgnoreDocuments(boolean ignoreDocuments) {
    this.ignoreDocuments = ignoreDocuments;
  }

  public void setMaxCount(int maxCount) {
    this.maxCount = maxCount;
  }

  public void setMaxDepth(int maxDepth) {
    this.maxDepth = maxDepth;
  }

  public void setMaxSiblings(int maxSiblings) {
    this.maxSiblings = maxSiblings;
  }
}
