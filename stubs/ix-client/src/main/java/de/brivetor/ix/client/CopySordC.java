// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API. */
public class CopySordC {

  public static final CopySordZ MOVE = new CopySordZ(1L);
  public static final CopySordZ REFERENCE = new CopySordZ(2L);
}
