// Stand-in for the byps RPC runtime (not served by any registry): writes objects into a binary buffer, each with its type id (0 for null).
package byps;

public class BOutputBin extends BOutput {

  public final BBufferBin bbuf = new BBufferBin();

  public BOutputBin(BRegistry registry, long version) {
    super(registry, version);
  }

  public void writeObj(Object obj, boolean isUnique, BSerializer ser) throws BException {
    if (obj == null) {
      bbuf.putInt(0);
      return;
    }
    if (ser == null) {
      ser = registry.getSerializer(obj);
    }
    bbuf.putInt(ser.typeId);
    ser.write(obj, this, version);
  }
}
