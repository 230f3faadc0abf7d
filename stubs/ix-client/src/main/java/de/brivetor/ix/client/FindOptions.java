// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class FindOptions implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String searchId = "";
  private int searchMode;
  private boolean inclDeleted;
  private String[] objIds;
  private boolean onlyDeleted;
  private String rangeDelimiter = "";
  private int sortOrder;
  private int totalCount;

  public FindOptions() {
  }

  public String getSearchId() {
    return searchId;
  }

  public void setSearchId(String searchId) {
    this.searchId = searchId;
  }

  public int getSearchMode() {
    return searchMode;
  }

  public void setSearchMode(int searchMode) {
    this.searchMode = searchMode;
  }

  public void setInclDeleted(boolean inclDeleted) {
    this.inclDeleted = inclDeleted;
  }

  public void setObjIds(String[] objIds) {
    this.objIds = objIds;
  }

  public void setOnlyDeleted(boolean onlyDeleted) {
    this.onlyDeleted = onlyDeleted;
  }

  public void setRangeDelimiter(String rangeDelimiter) {
    this.rangeDelimiter = rangeDelimiter;
  }

  public void setSortOrder(int sortOrder) {
    this.sortOrder = sortOrder;
  }

  public void setTotalCount(int totalCount) {
    this.totalCount = totalCount;
  }
}
