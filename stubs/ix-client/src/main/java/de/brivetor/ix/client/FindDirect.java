// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class FindDirect implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String query = "";
  private boolean searchInFulltext;
  private boolean searchInIndex;
  private boolean searchInMemo;
  private boolean searchInNotes;
  private boolean searchInSordName;
  private boolean searchInVersions;
  private String term = "";

  public FindDirect() {
  }

  public String getQuery() {
    return query;
  }

  public void setQuery(String query) {
    this.query = query;
  }

  public void setSearchInFulltext(boolean searchInFulltext) {
    this.searchInFulltext = searchInFulltext;
  }

  public void setSearchInIndex(boolean searchInIndex) {
    this.searchInIndex = searchInIndex;
  }

  public void setSearchInMemo(boolean searchInMemo) {
    this.searchInMemo = searchInMemo;
  }

  public void setSearchInNotes(boolean searchInNotes) {
    this.searchInNotes = searchInNotes;
  }

  public void setSearchInSordName(boolean searchInSordName) {
    this.searchInSordName = searchInSordName;
  }

  public void setSearchInVersions(boolean searchInVersions) {
    this.searchInVersions = searchInVersions;
  }

  public void setTerm(String term) {
    this.term = term;
  }
}
