// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API. */
public class IxexceptionC {

  public static final int ACCESS_DENIED = IXExceptionParser.ACCESS_DENIED;

  public int getACCESS_DENIED() {
    return ACCESS_DENIED;
  }

  public static final int LOCKED = IXExceptionParser.LOCKED;

  public int getLOCKED() {
    return LOCKED;
  }
}
