// Stand-in for the byps RPC runtime (not served by any registry): binary serializer of a remote: a stub on the reading side.
package byps;

public abstract class BSerializer_16 extends BSerializer {

  protected BSerializer_16(int typeId) {
    super(typeId);
  }

  public abstract BRemote internalCreate(BTransport transport) throws BException;

  @Override
  public Object read(Object obj, BInput bin, long version) throws BException {
    return bin.onObjectCreated(internalCreate(bin.transport));
  }
}
