// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch.query.data;

public class DateSingleValue extends DateValue {
  private static final long serialVersionUID = 1L;

  public DateSingleValue() {
  }
}
