// Stand-in for the byps RPC runtime (not served by any registry): reads objects from a binary buffer written by BOutputBin.
package byps;

public class BInputBin extends BInput {

  public final BBufferBin bbuf;

  public BInputBin(BBufferBin bbuf, BRegistry registry, BTransport transport, long version) {
    super(registry, transport, version);
    this.bbuf = bbuf;
  }

  public Object readObj(boolean isUnique, BSerializer ser) throws BException {
    int typeId = bbuf.getInt();
    if (typeId == 0) {
      return null;
    }
    if (ser == null) {
      ser = registry.getSerializer(typeId);
    }
    return ser.read(null, this, version);
  }
}
