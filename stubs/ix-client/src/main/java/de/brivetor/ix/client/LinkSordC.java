// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API. */
public class LinkSordC {

  public static final LinkSordZ PAIR = new LinkSordZ(1L);
  public static final LinkSordZ NOTHING = new LinkSordZ(2L);

  public LinkSordZ getNOTHING() {
    return NOTHING;
  }
}
