// Stand-in for the byps RPC runtime (not served by any registry): JSON serializer of a remote: a stub on the reading side.
package byps;

public abstract class JSerializer_16 extends BSerializer {

  protected JSerializer_16(int typeId) {
    super(typeId);
  }

  public abstract BRemote internalCreate(BTransport transport) throws BException;

  @Override
  public void write(Object obj, BOutput bout, long version) throws BException {
    BBufferJson bbuf = ((BOutputJson) bout).bbuf;
    bbuf.beginObject();
    bbuf.putInt("_typeId", typeId);
    bbuf.endObject();
  }

  @Override
  public Object read(Object obj, BInput bin, long version) throws BException {
    return bin.onObjectCreated(internalCreate(bin.transport));
  }
}
