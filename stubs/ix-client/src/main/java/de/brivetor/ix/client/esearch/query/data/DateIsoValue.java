// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch.query.data;

public class DateIsoValue extends DateSingleValue {
  private static final long serialVersionUID = 1L;
  private long dateIso;
  private DateRoundE roundTo;

  public DateIsoValue() {
  }

  public DateIsoValue(long dateIso) {
    this.dateIso = dateIso;
  }

  public DateIsoValue(long dateIso, DateRoundE roundTo) {
    this.dateIso = dateIso;
    this.roundTo = roundTo;
  }

  public long getDateIso() {
    return dateIso;
  }

  public DateRoundE getRoundTo() {
    return roundTo;
  }
}
