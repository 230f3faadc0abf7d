// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch;

public class DocumentOptions extends SearchOptions {
  private static final long serialVersionUID = 1L;
  private int currentFolderId;
  private boolean highlightedText;
  private boolean relevance;
  private boolean resultField;
  private ESearchOrderE sort;

  public DocumentOptions() {
  }

  public void setCurrentFolderId(int currentFolderId) {
    this.currentFolderId = currentFolderId;
  }

  public void setHighlightedText(boolean highlightedText) {
    this.highlightedText = highlightedText;
  }

  public void setRelevance(boolean relevance) {
    this.relevance = relevance;
  }

  public void setResultField(boolean resultField) {
    this.resultField = resultField;
  }

  public void setSort(ESearchOrderE sort) {
    this.sort = sort;
  }
}
