// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API. */
public class DocVersionC {

  public static final int lnComment = 255;

  public int getLnComment() {
    return lnComment;
  }

  public static final int lnVersion = 10;

  public int getLnVersion() {
    return lnVersion;
  }
}
