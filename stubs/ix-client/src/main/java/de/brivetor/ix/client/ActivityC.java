// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API. */
public class ActivityC {

  public static final ActivityZ mbAll = new ActivityZ(-1L);
  public static final int lnComment = 255;

  public int getLnComment() {
    return lnComment;
  }

  public static final int lnName = 255;

  public int getLnName() {
    return lnName;
  }
}
