// Stand-in for the byps RPC runtime (not served by any registry): base of the readers of a serialized stream.
package byps;

public abstract class BInput {

  public final BRegistry registry;
  public final BTransport transport;
  public final long version;

  protected BInput(BRegistry registry, BTransport transport, long version) {
    this.registry = registry;
    this.transport = transport;
    this.version = version;
  }

  public Object onObjectCreated(Object obj) {
    return obj;
  }

  public void prepareForLazyLoading(Object obj, BSerializer ser) throws BException {
    if (obj != null) {
      (ser != null ? ser : registry.getSerializer(obj)).prepareForLazyLoading(obj, this, version);
    }
  }
}
