// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class FindChildren implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String parentId = "";
  private int endLevel;
  private boolean mainParent;

  public FindChildren() {
  }

  public FindChildren(boolean mainParent, String parentId) {
    this.mainParent = mainParent;
    this.parentId = parentId;
  }

  public String getParentId() {
    return parentId;
  }

  public void setParentId(String parentId) {
    this.parentId = parentId;
  }

  public void setEndLevel(int endLevel) {
    this.endLevel = endLevel;
  }

  public void setMainParent(boolean mainParent) {
    this.mainParent = mainParent;
  }
}
