// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API. */
public class CheckoutUsersC {

  public static final CheckoutUsersZ ALL_USERS_AND_GROUPS = new CheckoutUsersZ(1L);
  public static final CheckoutUsersZ BY_IDS = new CheckoutUsersZ(2L);
  public static final CheckoutUsersZ GROUPS_OF_MEMBER_RECURSIVE = new CheckoutUsersZ(4L);
  public static final CheckoutUsersZ GROUPS_OF_MEMBER_RECURSIVE_RAW = new CheckoutUsersZ(8L);
  public static final CheckoutUsersZ MEMBERS_OF_GROUP_RECURSIVE = new CheckoutUsersZ(16L);
  public static final CheckoutUsersZ USERS_OF_GROUP_RECURSIVE = new CheckoutUsersZ(32L);
  public static final CheckoutUsersZ USERS_OF_SUBADMIN = new CheckoutUsersZ(64L);
  public static final CheckoutUsersZ USERS_OF_SUPERIOR = new CheckoutUsersZ(128L);
  public static final CheckoutUsersZ USERS_OF_SUPERIOR_OR_SUBADMIN = new CheckoutUsersZ(256L);
}
