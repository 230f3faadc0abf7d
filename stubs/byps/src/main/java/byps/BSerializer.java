// Stand-in for the byps RPC runtime (not served by any registry): writes and reads the objects of one type id.
package byps;

public class BSerializer {

  public final int typeId;

  public BSerializer(int typeId) {
    this.typeId = typeId;
  }

  public void write(Object obj, BOutput bout, long version) throws BException {
  }

  public Object read(Object obj, BInput bin, long version) throws BException {
    return obj;
  }

  public void prepareForLazyLoading(Object obj, BInput bin, long version) throws BException {
  }
}
