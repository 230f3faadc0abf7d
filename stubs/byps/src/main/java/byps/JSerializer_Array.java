// Stand-in for the byps RPC runtime (not served by any registry): JSON serializer of an array.
package byps;

public abstract class JSerializer_Array extends BSerializer {

  protected JSerializer_Array(int typeId) {
    super(typeId);
  }

  public abstract void internalWrite(Object obj, BOutputJson bout, BBufferJson bbuf) throws BException;

  public abstract Object internalRead(BInputJson bin) throws BException;

  @Override
  public void write(Object obj, BOutput bout, long version) throws BException {
    internalWrite(obj, (BOutputJson) bout, ((BOutputJson) bout).bbuf);
  }

  @Override
  public Object read(Object obj, BInput bin, long version) throws BException {
    return internalRead((BInputJson) bin);
  }
}
