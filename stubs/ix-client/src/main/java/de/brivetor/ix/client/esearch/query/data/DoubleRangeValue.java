// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch.query.data;

public class DoubleRangeValue extends DoubleValue {
  private static final long serialVersionUID = 1L;
  private DoubleSingleValue from;
  private DoubleSingleValue to;

  public DoubleRangeValue() {
  }

  public DoubleRangeValue(DoubleSingleValue from, DoubleSingleValue to) {
    this.from = from;
    this.to = to;
  }

  public DoubleSingleValue getFrom() {
    return from;
  }

  public void setFrom(DoubleSingleValue from) {
    this.from = from;
  }

  public DoubleSingleValue getTo() {
    return to;
  }

  public void setTo(DoubleSingleValue to) {
    this.to = to;
  }
}
