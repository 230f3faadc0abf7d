// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class IdName extends ValueClass {
  private static final long serialVersionUID = 1L;
  private String displayName = "";
  private String guid = "";
  private int id;
  private String name = "";

  public IdName() {
  }

  public IdName(String guid, int id, String name) {
    this.guid = guid;
    this.id = id;
    this.name = name;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getGuid() {
    return guid;
  }

  public void setGuid(String guid) {
    this.guid = guid;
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
}
