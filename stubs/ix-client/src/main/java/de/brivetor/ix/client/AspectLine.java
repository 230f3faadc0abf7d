// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class AspectLine implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String displayName = "";
  private String externalData = "";
  private String key = "";
  private int type;
  private boolean important;
  private boolean notTokenized;

  public AspectLine() {
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getExternalData() {
    return externalData;
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public boolean isImportant() {
    return important;
  }

  public void setImportant(boolean important) {
    this.important = important;
  }

  public boolean isNotTokenized() {
    return notTokenized;
  }

  public void setNotTokenized(boolean notTokenized) {
    this.notTokenized = notTokenized;
  }
}
