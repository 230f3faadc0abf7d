// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch.query.data;

public class IntRangeValue extends IntValue {
  private static final long serialVersionUID = 1L;
  private IntSingleValue from;
  private IntSingleValue to;

  public IntRangeValue() {
  }

  public IntRangeValue(IntSingleValue from, IntSingleValue to) {
    this.from = from;
    this.to = to;
  }

  public IntSingleValue getFrom() {
    return from;
  }

  public void setFrom(IntSingleValue from) {
    this.from = from;
  }

  public IntSingleValue getTo() {
    return to;
  }

  public void setTo(IntSingleValue to) {
    this.to = to;
  }
}
