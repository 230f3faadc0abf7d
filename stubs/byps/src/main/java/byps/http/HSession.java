// Stand-in for the byps RPC runtime (not served by any registry): the byps session of an HTTP session, with its server.
package byps.http;

import byps.BApiDescriptor;
import byps.BServer;
import byps.BTransportFactory;
import byps.BWire;
import jakarta.servlet.http.HttpSession;

public abstract class HSession {

  protected final HttpSession httpSession;
  protected final String remoteUser;
  protected final HServerContext serverContext;
  private volatile boolean authenticated;

  protected HSession(HttpSession httpSession, String remoteUser, HServerContext serverContext) {
    this.httpSession = httpSession;
    this.remoteUser = remoteUser;
    this.serverContext = serverContext;
  }

  public BTransportFactory getTransportFactory(BApiDescriptor apiDesc) {
    return new HTransportFactoryClient(apiDesc, new BWire(), 0);
  }

  public abstract BServer getServer();

  public void setMaxInactiveSeconds(int seconds) {
    if (httpSession != null) {
      httpSession.setMaxInactiveInterval(seconds);
    }
  }

  public void setSessionAuthenticated() {
    authenticated = true;
  }
}
