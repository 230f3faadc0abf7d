// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch;

public enum ESearchOrderE {
  IDATE_DESC;
}
