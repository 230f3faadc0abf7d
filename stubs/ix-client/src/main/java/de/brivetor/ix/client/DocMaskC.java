// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API. */
public class DocMaskC {

  public static final DocMaskZ mbAll = new DocMaskZ(-1L);
  public static final String GUID_SEARCH = "(00000000-0000-0000-0000-000000000002)";

  public String getGUID_SEARCH() {
    return GUID_SEARCH;
  }
}
