// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.util.List;

public class PackageData implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String guid = "";
  private FileData icon;
  private List<PackageLevelData> levels;
  private String name = "";

  public PackageData() {
  }

  public String getGuid() {
    return guid;
  }

  public void setGuid(String guid) {
    this.guid = guid;
  }

  public FileData getIcon() {
    return icon;
  }

  public void setIcon(FileData icon) {
    this.icon = icon;
  }

  public List<PackageLevelData> getLevels() {
    return levels;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
