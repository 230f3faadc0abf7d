// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch.query.data;

public class FixedPointNumberSingleValue extends FixedPointNumberValue {
  private static final long serialVersionUID = 1L;
  private String value = "";

  public FixedPointNumberSingleValue() {
  }

  public FixedPointNumberSingleValue(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
