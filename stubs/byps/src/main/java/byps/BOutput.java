// Stand-in for the byps RPC runtime (not served by any registry): base of the writers of a serialized stream.
package byps;

public abstract class BOutput {

  public final BRegistry registry;
  public final long version;

  protected BOutput(BRegistry registry, long version) {
    this.registry = registry;
    this.version = version;
  }
}
