// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class AclItem extends ValueClass {
  private static final long serialVersionUID = 1L;
  private int access;
  private IdName[] andGroups;
  private String displayName = "";
  private int id;
  private String name = "";
  private int type;

  public AclItem() {
  }

  public AclItem(AclItem other) {
    super(other);
    this.access = other.access;
    this.andGroups = other.andGroups;
    this.displayName = other.displayName;
    this.id = other.id;
    this.name = other.name;
    this.type = other.type;
  }

  public AclItem(int access, int id, String name, int type) {
    this.access = access;
    this.id = id;
    this.name = name;
    this.type = type;
  }

  public int getAccess() {
    return access;
  }

  public void setAccess(int access) {
    this.access = access;
  }

  public IdName[] getAndGroups() {
    return andGroups;
  }

  public void setAndGroups(IdName[] andGroups) {
    this.andGroups = andGroups;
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

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
