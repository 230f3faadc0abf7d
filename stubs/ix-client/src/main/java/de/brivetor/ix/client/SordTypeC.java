// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API. */
public class SordTypeC {

  public static final SordTypeZ mbAllICO = new SordTypeZ(-1L);
}
