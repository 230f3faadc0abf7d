// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API. */
public class NoteTemplateC {

  public static final NoteTemplateZ mbAll = new NoteTemplateZ(-1L);
  public static final int lnName = 255;

  public int getLnName() {
    return lnName;
  }

  public static final int lnText = 255;

  public int getLnText() {
    return lnText;
  }
}
