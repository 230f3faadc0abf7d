// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API. */
public class ReminderC {

  public static final int lnName = 255;

  public int getLnName() {
    return lnName;
  }
}
