// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API. */
public class UserProfileC {

  public static final int lnKey = 255;

  public int getLnKey() {
    return lnKey;
  }
}
