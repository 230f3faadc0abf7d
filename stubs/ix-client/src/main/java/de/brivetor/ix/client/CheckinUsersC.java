// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API. */
public class CheckinUsersC {

  public static final CheckinUsersZ PASSWORD = new CheckinUsersZ(1L);
  public static final CheckinUsersZ WRITE = new CheckinUsersZ(2L);
}
