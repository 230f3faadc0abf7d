// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class PackageDependency implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int level;
  private String levelGuid = "";
  private String levelName = "";
  private String packageGuid = "";
  private String packageName = "";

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

  public String getLevelName() {
    return levelName;
  }

  public String getPackageGuid() {
    return packageGuid;
  }

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }
}
