// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API. */
public class WFTypeC {

  public static final WFTypeZ ACTIVE = new WFTypeZ(1L);
  public static final WFTypeZ FINISHED = new WFTypeZ(2L);
  public static final WFTypeZ TEMPLATE = new WFTypeZ(4L);
}
