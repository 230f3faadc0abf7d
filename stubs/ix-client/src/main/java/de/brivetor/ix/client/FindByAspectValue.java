// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class FindByAspectValue implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private IndexSearchValue value;

  public FindByAspectValue() {
  }

  public FindByAspectValue(IndexSearchValue value) {
    this.value = value;
  }

  public IndexSearchValue getValue() {
    return value;
  }

  public void setValue(IndexSearchValue value) {
    this.value = value;
  }
}
