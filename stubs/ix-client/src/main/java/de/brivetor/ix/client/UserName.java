// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class UserName extends ValueClass {
  private static final long serialVersionUID = 1L;
  private String displayName = "";
  private int flags;
  private int flags2;
  private String guid = "";
  private int id;
  private String name = "";
  public int type;

  public UserName() {
  }

  public UserName(UserInfo info) {
    this.id = info.getId();
    this.name = info.getName();
    this.type = info.getType();
    this.flags = info.getFlags();
    this.flags2 = info.getFlags2();
    this.guid = info.getGuid();
    this.displayName = info.getDisplayName();
  }

  public UserName(int id, String name, int type) {
    this.id = id;
    this.name = name;
    this.type = type;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public int getFlags() {
    return flags;
  }

  public void setFlags(int flags) {
    this.flags = flags;
  }

  public int getFlags2() {
    return flags2;
  }

  public void setFlags2(int flags2) {
    this.flags2 = flags2;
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

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  /** The user's name. */
  @Override
  public String toString() {
    return name;
  }
}
