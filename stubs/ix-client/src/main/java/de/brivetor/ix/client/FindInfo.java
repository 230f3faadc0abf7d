// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class FindInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private de.brivetor.ix.client.esearch.FindByESearch findByESearch;
  private FindByFulltext findByFulltext;
  private FindByIndex findByIndex;
  private FindByNotes findByNotes;
  private FindBySordHist findBySordHist;
  private FindByType findByType;
  private FindByVersion findByVersion;
  private FindChildren findChildren;
  private FindDirect findDirect;
  private FindOptions findOptions;
  private FindByAcl findByAcl;
  private FindForKeywordingRelation findForKeywordingRelation;

  public FindInfo() {
  }

  public de.brivetor.ix.client.esearch.FindByESearch getFindByESearch() {
    return findByESearch;
  }

  public void setFindByESearch(de.brivetor.ix.client.esearch.FindByESearch findByESearch) {
    this.findByESearch = findByESearch;
  }

  public FindByFulltext getFindByFulltext() {
    return findByFulltext;
  }

  public void setFindByFulltext(FindByFulltext findByFulltext) {
    this.findByFulltext = findByFulltext;
  }

  public FindByIndex getFindByIndex() {
    return findByIndex;
  }

  public void setFindByIndex(FindByIndex findByIndex) {
    this.findByIndex = findByIndex;
  }

  public FindByNotes getFindByNotes() {
    return findByNotes;
  }

  public void setFindByNotes(FindByNotes findByNotes) {
    this.findByNotes = findByNotes;
  }

  public FindBySordHist getFindBySordHist() {
    return findBySordHist;
  }

  public void setFindBySordHist(FindBySordHist findBySordHist) {
    this.findBySordHist = findBySordHist;
  }

  public FindByType getFindByType() {
    return findByType;
  }

  public void setFindByType(FindByType findByType) {
    this.findByType = findByType;
  }

  public FindByVersion getFindByVersion() {
    return findByVersion;
  }

  public void setFindByVersion(FindByVersion findByVersion) {
    this.findByVersion = findByVersion;
  }

  public FindChildren getFindChildren() {
    return findChildren;
  }

  public void setFindChildren(FindChildren findChildren) {
    this.findChildren = findChildren;
  }

  public FindDirect getFindDirect() {
    return findDirect;
  }

  public FindOptions getFindOptions() {
    return findOptions;
  }

  public void setFindOptions(FindOptions findOptions) {
    this.findOptions = findOptions;
  }

  public void setFindByAcl(FindByAcl findByAcl) {
    this.findByAcl = findByAcl;
  }

  public void setFindForKeywordingRelation(FindForKeywordingRelation findForKeywordingRelation) {
    this.findForKeywordingRelation = findForKeywordingRelation;
  }
}
