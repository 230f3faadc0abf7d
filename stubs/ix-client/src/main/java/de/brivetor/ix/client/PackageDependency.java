// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class PackageDependency implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int level;
  private String levelGuid;
  private String levelName;
  private String packageGuid;
  private String packageName;

  public PackageDependency() {
  }

  public int getLevel() {
    return level;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public String getLevelGuid() {
    return levelGuid;
  }

  public void setLevelGuid(String levelGuid) {
    this.levelGuid = levelGuid;
  }

  public String getLevelName() {
    return levelName;
  }

  public void setLevelName(String levelName) {
    this.levelName = levelName;
  }

  public String getPackageGuid() {
    return packageGuid;
  }

  public void setPackageGuid(String packageGuid) {
    this.packageGuid = packageGuid;
  }

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }
}
