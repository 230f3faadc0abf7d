// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class AutoFilingResult implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int[] parentIds;
  private String[] pathsAsString;

  public AutoFilingResult() {
  }

  public int[] getParentIds() {
    return parentIds;
  }

  public void setParentIds(int[] parentIds) {
    this.parentIds = parentIds;
  }

  public String[] getPathsAsString() {
    return pathsAsString;
  }

  public void setPathsAsString(String[] pathsAsString) {
    this.pathsAsString = pathsAsString;
  }
}
