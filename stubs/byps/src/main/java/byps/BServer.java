// Stand-in for the byps RPC runtime (not served by any registry): holds the remotes (skeletons) and executes requests on them.
package byps;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BServer {

  protected final BTransport transport;
  protected final BClient clientR;
  protected final Map<Integer, BRemote> remotes = new ConcurrentHashMap<>();

  protected BServer(BTransport transport, BClient clientR) {
    this.transport = transport;
    this.clientR = clientR;
  }

  public BTransport getTransport() {
    return transport;
  }

  public void addRemote(int remoteId, BSkeleton remote) {
    remotes.put(remoteId, remote);
  }

  public void recv(BMethodRequest request, BAsyncResult<Object> asyncResult) {
    BRemote remote = remotes.get(request.getRemoteId());
    if (remote == null) {
      asyncResult.setAsyncResult(null, new BException(BExceptionC.SERVICE_NOT_IMPLEMENTED,
          "No remote for id=" + request.getRemoteId()));
      return;
    }
    try {
      request.execute(remote, asyncResult);
    } catch (Throwable e) {
      asyncResult.setAsyncResult(null, e);
    }
  }
}
