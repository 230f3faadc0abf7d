// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class RestoreOptions implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String minDeleteDate = "";
  private String parentId = "";
  private boolean singleObject;

  public RestoreOptions() {
  }

  public void setMinDeleteDate(String minDeleteDate) {
    this.minDeleteDate = minDeleteDate;
  }

  public void setParentId(String parentId) {
    this.parentId = parentId;
  }

  public void setSingleObject(boolean singleObject) {
    this.singleObject = singleObject;
  }
}
