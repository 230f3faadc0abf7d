// Stand-in for the byps RPC runtime (not served by any registry): writes objects as JSON; each object holds its "_typeId".
package byps;

public class BOutputJson extends BOutput {

  public final BBufferJson bbuf = new BBufferJson();

  public BOutputJson(BRegistry registry, long version) {
    super(registry, version);
  }

  public void writeObj(String name, Object obj, boolean isUnique, BSerializer ser) throws BException {
    if (obj == null) {
      if (name == null) {
        bbuf.putName(null);
        bbuf.putRaw("null");
      }
      return;
    }
    if (ser == null) {
      ser = registry.getSerializer(obj);
    }
    bbuf.putName(name);
    ser.write(obj, this, version);
  }
}
