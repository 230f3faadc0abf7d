// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API. */
public class SearchModeC {

  public static final int AND = 0;

  public int getAND() {
    return AND;
  }

  public static final int OR = 1;

  public int getOR() {
    return OR;
  }
}
