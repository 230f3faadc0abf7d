// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch.query.data;

public class DateRangeValue extends DateValue {
  private static final long serialVersionUID = 1L;
  private DateSingleValue from;
  private DateSingleValue to;

  public DateRangeValue() {
  }

  public DateRangeValue(DateSingleValue from, DateSingleValue to) {
    this.from = from;
    this.to = to;
  }

  public DateSingleValue getFrom() {
    return from;
  }

  public void setFrom(DateSingleValue from) {
    this.from = from;
  }

  public DateSingleValue getTo() {
    return to;
  }

  public void setTo(DateSingleValue to) {
    this.to = to;
  }
}
