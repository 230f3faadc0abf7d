// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API. */
public class ReplSetNameC {

  public static final int lnDesc = 10000;

  public int getLnDesc() {
    return lnDesc;
  }

  public static final int lnName = 255;

  public int getLnName() {
    return lnName;
  }
}
