// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API. */
public class KeywordC {

  public static final KeywordZ mbEdit = new KeywordZ(1L);
  public static final KeywordZ mbView = new KeywordZ(2L);
  public static final int lnText = 255;

  public int getLnText() {
    return lnText;
  }
}
