// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch.query.data;

public class DateNowValue extends DateSingleValue {
  private static final long serialVersionUID = 1L;
  private DateRelative relative;
  private DateRoundE roundTo;

  public DateNowValue() {
  }

  public DateNowValue(DateRelative relative, DateRoundE roundTo) {
    this.relative = relative;
    this.roundTo = roundTo;
  }

  public DateRelative getRelative() {
    return relative;
  }

  public DateRoundE getRoundTo() {
    return roundTo;
  }
}
