// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch.query.data;

public class FixedPointNumberRangeValue extends FixedPointNumberValue {
  private static final long serialVersionUID = 1L;
  private FixedPointNumberSingleValue from;
  private FixedPointNumberSingleValue to;

  public FixedPointNumberRangeValue() {
  }

  public FixedPointNumberRangeValue(FixedPointNumberSingleValue from, FixedPointNumberSingleValue to) {
    this.from = from;
    this.to = to;
  }

  public FixedPointNumberSingleValue getFrom() {
    return from;
  }

  public void setFrom(FixedPointNumberSingleValue from) {
    this.from = from;
  }

  public FixedPointNumberSingleValue getTo() {
    return to;
  }

  public void setTo(FixedPointNumberSingleValue to) {
    this.to = to;
  }
}
