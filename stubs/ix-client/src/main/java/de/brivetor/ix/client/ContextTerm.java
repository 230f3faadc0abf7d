// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class ContextTerm implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  public int docNum;
  private String term = "";
  private de.brivetor.ix.client.esearch.query.data.FilterValue filterValue;

  public ContextTerm() {
  }

  public ContextTerm(String term, int docNum) {
    this.term = term;
    this.docNum = docNum;
  }

  public int getDocNum() {
    return docNum;
  }

  public void setDocNum(int docNum) {
    this.docNum = docNum;
  }

  public String getTerm() {
    return term;
  }

  public void setTerm(String term) {
    this.term = term;
  }

  public void setFilterValue(de.brivetor.ix.client.esearch.query.data.FilterValue filterValue) {
    this.filterValue = filterValue;
  }
}
