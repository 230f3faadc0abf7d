// Stand-in for the byps RPC runtime (not served by any registry): creates the transports of a client and a server.
package byps;

public interface BTransportFactory {
  BTransport createClientTransport();

  BTransport createServerTransport();

  BServerR createServerR(BServer server);

  BClient createClientR(BClient client);
}
