// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class QueryJobProtocolResult implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private QueryJobProtocolEvent[] events;

  public QueryJobProtocolResult() {
  }

  public QueryJobProtocolEvent[] getEvents() {
    return events;
  }

  public void setEvents(QueryJobProtocolEvent[] events) {
    this.events = events;
  }
}
