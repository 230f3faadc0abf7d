// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch;

public class FindByESearch implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private ESearchParams searchParams;
  private SearchOptions searchOptions;

  public FindByESearch() {
  }

  public FindByESearch(ESearchParams searchParams, SearchOptions searchOptions) {
    this.searchParams = searchParams;
    this.searchOptions = searchOptions;
  }

  public ESearchParams getSearchParams() {
    return searchParams;
  }

  public void setSearchParams(ESearchParams searchParams) {
    this.searchParams = searchParams;
  }

  public void setSearchOptions(SearchOptions searchOptions) {
    this.searchOptions = searchOptions;
  }
}
