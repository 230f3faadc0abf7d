// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Constants of the API. */
public class TranslateTermC {

  public static final String[] TASKIDS_FOR_SYSTEM_LANGUAGES = new String[] { "system.languages" };
  public static final int lnTermLang = 255;

  public int getLnTermLang() {
    return lnTermLang;
  }
}
