// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API. */
public class ArchivingModeC {

  public static final int NONE = 3;

  public int getNONE() {
    return NONE;
  }

  public static final int READONLY = 2;

  public int getREADONLY() {
    return READONLY;
  }

  public static final int READWRITE = 0;

  public int getREADWRITE() {
    return READWRITE;
  }

  public static final int VERSION = 1;

  public int getVERSION() {
    return VERSION;
  }
}
