// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.health;

import java.lang.reflect.Type;

import de.brivetor.utils.net.RemoteException;
import de.brivetor.ix.client.IXConnection;

/** The server's health check service (calls {@code HealthCheckService.*}): values the client reports. */
public class HealthCheckServiceAuth {

  private final IXConnection conn;

  public HealthCheckServiceAuth(IXConnection conn) {
    this.conn = conn;
  }

  public void updateDoubleValue(String name, double value) throws RemoteException {
    conn.callService("HealthCheckService.updateDoubleValue", void.class, new Type[] { String.class, double.class },
        name, value);
  }

  public void updateMeanValue(String name, double value, int count) throws RemoteException {
    conn.callService("HealthCheckService.updateMeanValue", void.class,
        new Type[] { String.class, double.class, int.class }, name, value, count);
  }
}
