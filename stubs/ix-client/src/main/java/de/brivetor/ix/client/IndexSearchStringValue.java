// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class IndexSearchStringValue implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private IndexSearchOperator operator;
  private String value = "";

  public IndexSearchStringValue() {
  }

  public IndexSearchStringValue(IndexSearchOperator operator, String value) {
    this.operator = operator;
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
