// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API. */
public class LockC {

  public static final LockZ DOC = new LockZ(5L);
  public static final LockZ FORCE = new LockZ(2L);

  public LockZ getFORCE() {
    return FORCE;
  }

  public static final LockZ IF_FREE = new LockZ(3L);
  public static final LockZ NO = new LockZ(0L);

  public LockZ getNO() {
    return NO;
  }

  public static final LockZ SORD = new LockZ(4L);
  public static final LockZ YES = new LockZ(1L);
}
