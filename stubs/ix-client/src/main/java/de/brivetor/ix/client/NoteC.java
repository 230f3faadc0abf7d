// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API. */
public class NoteC {

  public static final NoteZ mbAll = new NoteZ(-1L);

  public NoteZ getMbAll() {
    return mbAll;
  }
}
