// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API. */
public class ObjKeyC {

  public static final int lnData = 255;

  public int getLnData() {
    return lnData;
  }
}
