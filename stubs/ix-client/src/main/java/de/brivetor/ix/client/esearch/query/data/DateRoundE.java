// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch.query.data;

public enum DateRoundE {
  YEAR, MONTH, DAY, HOUR, MINUTE;
}
