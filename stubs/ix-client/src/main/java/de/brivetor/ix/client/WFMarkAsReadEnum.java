// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public enum WFMarkAsReadEnum {
  UNREAD, READ;
}
