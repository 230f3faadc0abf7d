// Stand-in for the byps RPC runtime (not served by any registry): a client with its transport, authentication and stubs.
package byps;

public abstract class BClient {

  protected final BTransport transport;
  protected final BServerR serverR;
  protected BAuthentication authentication;

  protected BClient(BTransport transport, BServerR serverR) {
    this.transport = transport;
    this.serverR = serverR;
  }

  public BTransport getTransport() {
    return transport;
  }

  public void setAuthentication(BAuthentication authentication) {
    this.authentication = authentication;
  }

  public void start() throws RemoteException {
    if (authentication != null) {
      BSyncResult<Boolean> result = new BSyncResult<>();
      authentication.authenticate(this, result);
      result.getResult();
    }
  }

  public void done() {
    transport.done();
  }

  public abstract BRemote getStub(int remoteId);
}
