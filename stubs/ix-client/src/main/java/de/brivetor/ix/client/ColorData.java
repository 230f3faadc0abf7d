// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class ColorData implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String displayName = "";
  private int id;
  private String name = "";
  private int rGB;
  private boolean deleted;
  private boolean hidden;

  public ColorData() {
  }

  public ColorData(ColorData other) {
    this.displayName = other.displayName;
    this.id = other.id;
    this.name = other.name;
    this.rGB = other.rGB;
    this.deleted = other.deleted;
    this.hidden = other.hidden;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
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

  public int getRGB() {
    return rGB;
  }

  public void setRGB(int rGB) {
    this.rGB = rGB;
  }

  public boolean isDeleted() {
    return deleted;
  }

  public void setDeleted(boolean deleted) {
    this.deleted = deleted;
  }

  public boolean isHidden() {
    return hidden;
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }
}
