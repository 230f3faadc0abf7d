// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class FindForKeywordingRelation implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private DocMaskLine docMaskLine;
  private String filter = "";

  public FindForKeywordingRelation() {
  }

  public void setDocMaskLine(DocMaskLine docMaskLine) {
    this.docMaskLine = docMaskLine;
  }

  public void setFilter(String filter) {
    this.filter = filter;
  }
}
