// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.brivetor.utils.net.RemoteException;

/**
 * The server's event bus: channels are opened and subscribed on the server ({@code EventBusApi.*} calls);
 * a daemon thread of each opened channel asks the server for new events and hands them to the handlers.
 */
public class EventBusApi {

  private final IXConnection conn;
  private final List<IXEventBusHandler> handlers = new CopyOnWriteArrayList<>();

  EventBusApi(IXConnection conn) {
    this.conn = conn;
  }

  public void addHandler(IXEventBusHandler handler) {
    handlers.add(handler);
  }

  /** Opens a channel: {@code busId} null for a new one; {@code poll}: fetch its events in the background. */
  public Bus openEventBusChannel(Long busId, boolean poll) throws RemoteException {
    Object id = conn.callService("EventBusApi.openEventBusChannel", long.class, new Type[] { Long.class },
        busId);
    Bus bus = new Bus((Long) id);
    if (poll) {
      Thread t = new Thread(bus::pollLoop, "ix-eventbus-" + bus.id);
      t.setDaemon(true);
      t.start();
    }
    return bus;
  }

  /** One channel of the event bus. */
  public class Bus {
    private final long id;
    private volatile boolean open = true;

    Bus(long id) {
      this.id = id;
    }

    public long getId() {
      return id;
    }

    /** Subscribes the channel to events of the given type. */
    public void addListener(int eventType) throws RemoteException {
      conn.callService("EventBusApi.addListener", void.class, new Type[] { long.class, int.class }, id, eventType);
    }

    /** Sends an event to the bus (to the channels listening to its type). */
    public void send(Event event) throws RemoteException {
      conn.callService("EventBusApi.send", void.class, new Type[] { long.class, Event.class }, id, event);
    }

    public void close() {
      open = false;
    }

    private void pollLoop() {
      while (open) {
        try {
          Event[] events = (Event[]) conn.callService("EventBusApi.poll", Event[].class, new Type[] { long.class }, id);
          if (events != null && events.length > 0) {
            for (IXEventBusHandler h : handlers) {
              h.processEventBusEvents(id, events);
            }
          } else {
            Thread.sleep(1000);
          }
        } catch (RemoteException e) {
          open = false;
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
          open = false;
        }
      }
    }
  }
}
