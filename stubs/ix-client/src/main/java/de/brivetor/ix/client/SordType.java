// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class SordType implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String displayName = "";
  private String[] extensions;
  private FileData icon;
  private int id;
  private String name = "";
  private SordTypeEnum type;
  private FileData jpgIcon;
  private FileData workIcon;

  public SordType() {
  }

  public SordType(String[] extensions, FileData icon, FileData jpgIcon, int id, String name, FileData workIcon) {
    this.extensions = extensions;
    this.icon = icon;
    this.jpgIcon = jpgIcon;
    this.id = id;
    this.name = name;
    this.workIcon = workIcon;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String[] getExtensions() {
    return extensions;
  }

  public void setExtensions(String[] extensions) {
    this.extensions = extensions;
  }

  public FileData getIcon() {
    return icon;
  }

  public void setIcon(FileData icon) {
    this.icon = icon;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public SordTypeEnum getType() {
    return type;
  }

  public void setType(SordTypeEnum type) {
    this.type = type;
  }
}
