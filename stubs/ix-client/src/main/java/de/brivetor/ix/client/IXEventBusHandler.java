// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Receives the events of the event bus channels a connection listens to. */
public interface IXEventBusHandler {

  void processEventBusEvents(long subscriberId, Event[] events);
}
