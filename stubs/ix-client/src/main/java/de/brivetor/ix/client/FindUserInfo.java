// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class FindUserInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int hasFlags2;
  private CheckoutUsersZ checkoutUsersZ;
  private String name = "";
  private boolean onlyGroups;
  private boolean onlyUsers;
  private boolean returnUserInfoMap;
  private String[] userIds;

  public FindUserInfo() {
  }

  public int getHasFlags2() {
    return hasFlags2;
  }

  public void setHasFlags2(int hasFlags2) {
    this.hasFlags2 = hasFlags2;
  }

  public void setCheckoutUsersZ(CheckoutUsersZ checkoutUsersZ) {
    this.checkoutUsersZ = checkoutUsersZ;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOnlyGroups(boolean onlyGroups) {
    this.onlyGroups = onlyGroups;
  }

  public void setOnlyUsers(boolean onlyUsers) {
    this.onlyUsers = onlyUsers;
  }

  public void setReturnUserInfoMap(boolean returnUserInfoMap) {
    this.returnUserInfoMap = returnUserInfoMap;
  }

  public void setUserIds(String[] userIds) {
    this.userIds = userIds;
  }
}
