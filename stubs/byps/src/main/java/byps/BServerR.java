// Stand-in for the byps RPC runtime (not served by any registry): the server of a client for reverse requests.
package byps;

public class BServerR {

  public final BTransport transport;
  public final BServer server;

  public BServerR(BTransport transport, BServer server) {
    this.transport = transport;
    this.server = server;
  }
}
