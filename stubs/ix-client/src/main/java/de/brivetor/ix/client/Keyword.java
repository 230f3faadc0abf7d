// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class Keyword implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private Keyword[] children;
  private int colorId;
  private String displayValue = "";
  private int iconId;
  private String id = "";
  private String text = "";
  private boolean add;
  private boolean enabled;
  private boolean raw;

  public Keyword() {
  }

  public Keyword(boolean add, Keyword[] children, boolean enabled, String id, boolean raw, String text, String displayValue) {
    this.add = add;
    this.children = children;
    this.enabled = enabled;
    this.id = id;
    this.raw = raw;
    this.text = text;
    this.displayValue = displayValue;
  }

  public Keyword[] getChildren() {
    return children;
  }

  public void setChildren(Keyword[] children) {
    this.children = children;
  }

  public int getColorId() {
    return colorId;
  }

  public String getDisplayValue() {
    return displayValue;
  }

  public int getIconId() {
    return iconId;
  }

  public void setIconId(int iconId) {
    this.iconId = iconId;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public boolean isAdd() {
    return add;
  }

  public void setAdd(boolean add) {
    this.add = add;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isRaw() {
    return raw;
  }

  public void setRaw(boolean raw) {
    this.raw = raw;
  }
}
