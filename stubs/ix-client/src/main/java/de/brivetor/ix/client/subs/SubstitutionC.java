// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.subs;

/** Constants of the API. */
public class SubstitutionC {

  public static final SubstitutionZ mbAll = new SubstitutionZ(-1L);
}
