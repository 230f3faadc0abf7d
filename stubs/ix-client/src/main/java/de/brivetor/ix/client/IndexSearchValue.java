// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class IndexSearchValue implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private IndexSearchStringValue value;
  private IndexSearchStringValue[] values;

  public IndexSearchValue() {
  }

  public IndexSearchValue(IndexSearchStringValue value, IndexSearchStringValue[] values) {
    this.value = value;
    this.values = values;
  }

  public IndexSearchStringValue getValue() {
    return value;
  }

  public void setValue(IndexSearchStringValue value) {
    this.value = value;
  }

  public IndexSearchStringValue[] getValues() {
    return values;
  }

  public void setValues(IndexSearchStringValue[] values) {
    this.values = values;
  }
}
