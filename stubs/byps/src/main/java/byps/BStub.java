// Stand-in for the byps RPC runtime (not served by any registry): base of the client stubs; sends requests through its transport.
package byps;

public abstract class BStub implements BRemote {

  protected final BTransport transport;

  protected BStub(BTransport transport) {
    this.transport = transport;
  }

  public BTransport getTransport() {
    return transport;
  }
}
