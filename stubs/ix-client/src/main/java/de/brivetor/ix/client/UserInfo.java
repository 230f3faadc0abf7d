// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.util.List;

public class UserInfo extends ValueClass {
  private static final long serialVersionUID = 1L;
  private List<UserName> availableRoles;
  private String displayName = "";
  private int flags;
  private int flags2;
  private int[] groupList;
  private String guid = "";
  private int id;
  private int[] keylist;
  private String name = "";
  private int parent;
  private int type;
  private String[] userProps;
  private String pwd = "";

  public UserInfo() {
  }

  public UserInfo(UserInfo other) {
    super(other);
    this.availableRoles = other.availableRoles;
    this.displayName = other.displayName;
    this.flags = other.flags;
    this.flags2 = other.flags2;
    this.groupList = other.groupList;
    this.guid = other.guid;
    this.id = other.id;
    this.keylist = other.keylist;
    this.name = other.name;
    this.parent = other.parent;
    this.type = other.type;
    this.userProps = other.userProps;
    this.pwd = other.pwd;
  }

  public List<UserName> getAvailableRoles() {
    return availableRoles;
  }

  public void setAvailableRoles(List<UserName> availableRoles) {
    this.availableRoles = availableRoles;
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

  public int[] getGroupList() {
    return groupList;
  }

  public void setGroupList(int[] groupList) {
    this.groupList = groupList;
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

  public int[] getKeylist() {
    return keylist;
  }

  public void setKeylist(int[] keylist) {
    this.keylist = keylist;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getParent() {
    return parent;
  }

  public void setParent(int parent) {
    this.parent = parent;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String[] getUserProps() {
    return userProps;
  }

  public void setUserProps(String[] userProps) {
    this.userProps = userProps;
  }

  public void setPwd(String pwd) {
    this.pwd = pwd;
  }
}
