// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API. */
public class DocMaskLineC {

  public static final int ID_FILENAME = 51;

  public int getID_FILENAME() {
    return ID_FILENAME;
  }

  public static final long mbMax = 254L;

  public long getMbMax() {
    return mbMax;
  }
}
