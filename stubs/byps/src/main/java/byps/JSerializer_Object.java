// Stand-in for the byps RPC runtime (not served by any registry): JSON serializer of a class; writes its type id beside the members.
package byps;

public abstract class JSerializer_Object extends BSerializer {

  protected JSerializer_Object(int typeId) {
    super(typeId);
  }

  public void internalWrite(Object obj, BOutputJson bout, BBufferJson bbuf) throws BException {
  }

  public abstract Object internalRead(Object obj, BInputJson bin) throws BException;

  @Override
  public void write(Object obj, BOutput bout, long version) throws BException {
    BOutputJson out = (BOutputJson) bout;
    out.bbuf.beginObject();
    out.bbuf.putInt("_typeId", typeId);
    internalWrite(obj, out, out.bbuf);
    out.bbuf.endObject();
  }

  @Override
  public Object read(Object obj, BInput bin, long version) throws BException {
    return internalRead(obj, (BInputJson) bin);
  }
}
