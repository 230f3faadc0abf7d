// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.feed;

import java.lang.reflect.Type;

import de.brivetor.utils.net.RemoteException;
import de.brivetor.ix.client.IXConnection;

/** The server's feed service (calls {@code FeedService.*}). */
public class FeedServiceAuth {

  private final IXConnection conn;

  public FeedServiceAuth(IXConnection conn) {
    this.conn = conn;
  }

  public Action createAction(EActionType type, String objGuid) throws RemoteException {
    return (Action) conn.callService("FeedService.createAction", Action.class,
        new Type[] { EActionType.class, String.class }, type, objGuid);
  }

  public String checkinAction(Action action, ActionZ actionZ) throws RemoteException {
    return (String) conn.callService("FeedService.checkinAction", String.class,
        new Type[] { Action.class, ActionZ.class }, action, actionZ);
  }
}
