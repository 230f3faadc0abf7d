// Stand-in for the byps RPC runtime (not served by any registry): creates the transports of a client over an HTTP wire.
package byps.http;

import byps.BApiDescriptor;
import byps.BClient;
import byps.BServer;
import byps.BServerR;
import byps.BTransport;
import byps.BTransportFactory;
import byps.BWire;

public class HTransportFactoryClient implements BTransportFactory {

  protected final BApiDescriptor apiDesc;
  protected final BWire wire;
  protected final int nbOfServerRConns;

  public HTransportFactoryClient(BApiDescriptor apiDesc, BWire wire, int nbOfServerRConns) {
    this.apiDesc = apiDesc;
    this.wire = wire;
    this.nbOfServerRConns = nbOfServerRConns;
  }

  @Override
  public BTransport createClientTransport() {
    return new BTransport(apiDesc, wire);
  }

  @Override
  public BTransport createServerTransport() {
    return new BTransport(apiDesc, wire);
  }

  @Override
  public BServerR createServerR(BServer server) {
    return nbOfServerRConns > 0 ? new BServerR(createServerTransport(), server) : null;
  }

  @Override
  public BClient createClientR(BClient client) {
    return client;
  }
}
