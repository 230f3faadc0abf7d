// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API. */
public class UserInfoC {

  public static final int lnUserProp = 255;

  public int getLnUserProp() {
    return lnUserProp;
  }
}
