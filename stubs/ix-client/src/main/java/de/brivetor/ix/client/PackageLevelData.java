// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class PackageLevelData implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String guid = "";
  private String name = "";

  public PackageLevelData() {
  }

  public String getGuid() {
    return guid;
  }

  public void setGuid(String guid) {
    this.guid = guid;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
