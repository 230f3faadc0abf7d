// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.feed;

/** Constants of the API. */
public class ActionC {

  public static final ActionZ mbAll = new ActionZ(-1L);
}
