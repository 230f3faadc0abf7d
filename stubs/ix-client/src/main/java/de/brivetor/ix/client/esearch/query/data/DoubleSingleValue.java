// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch.query.data;

public class DoubleSingleValue extends DoubleValue {
  private static final long serialVersionUID = 1L;
  private Double value;

  public DoubleSingleValue() {
  }

  public DoubleSingleValue(double value) {
    this.value = value;
  }

  public Double getValue() {
    return value;
  }

  public void setValue(Double value) {
    this.value = value;
  }
}
