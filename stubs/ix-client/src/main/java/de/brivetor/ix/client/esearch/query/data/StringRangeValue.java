// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch.query.data;

public class StringRangeValue extends StringValue {
  private static final long serialVersionUID = 1L;
  private StringSingleValue from;
  private StringSingleValue to;

  public StringRangeValue() {
  }

  public StringSingleValue getFrom() {
    return from;
  }

  public void setFrom(StringSingleValue from) {
    this.from = from;
  }

  public StringSingleValue getTo() {
    return to;
  }

  public void setTo(StringSingleValue to) {
    this.to = to;
  }
}
