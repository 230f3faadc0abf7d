// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API. */
public class MapHistC {

  public static final MapHistZ mbAll = new MapHistZ(-1L);
}
