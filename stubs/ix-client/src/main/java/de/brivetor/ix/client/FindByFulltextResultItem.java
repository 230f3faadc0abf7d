// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.util.ArrayList;

public class FindByFulltextResultItem implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int relevance;
  private ArrayList<de.brivetor.ix.client.esearch.query.SearchFieldE> resultFields;
  private Sord sord;
  private String summaryFulltext = "";

  public FindByFulltextResultItem() {
  }

  public int getRelevance() {
    return relevance;
  }

  public void setRelevance(int relevance) {
    this.relevance = relevance;
  }

  public ArrayList<de.brivetor.ix.client.esearch.query.SearchFieldE> getResultFields() {
    return resultFields;
  }

  public Sord getSord() {
    return sord;
  }

  public void setSord(Sord sord) {
    this.sord = sord;
  }

  public String getSummaryFulltext() {
    return summaryFulltext;
  }
}
