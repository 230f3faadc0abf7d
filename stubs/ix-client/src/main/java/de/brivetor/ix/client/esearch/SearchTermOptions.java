// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch;

public class SearchTermOptions extends SearchOptions {
  private static final long serialVersionUID = 1L;
  private boolean correction;
  private boolean synonyms;

  public SearchTermOptions() {
  }

  public void setCorrection(boolean correction) {
    this.correction = correction;
  }

  public void setSynonyms(boolean synonyms) {
    this.synonyms = synonyms;
  }
}
