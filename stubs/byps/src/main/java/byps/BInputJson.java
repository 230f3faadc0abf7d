// Stand-in for the byps RPC runtime (not served by any registry): reads objects from JSON written by BOutputJson.
package byps;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class BInputJson extends BInput {

  public final BBufferJson bbuf = new BBufferJson();
  public BJsonObject currentObject;

  public BInputJson(String json, BRegistry registry, BTransport transport, long version) {
    super(registry, transport, version);
    this.currentObject = new BJsonObject(JsonParser.parseString(json));
  }

  public Object readObj(String name, boolean isUnique, BSerializer ser) throws BException {
    return read(currentObject.get(name), ser);
  }

  public Object readObj(int index, boolean isUnique, BSerializer ser) throws BException {
    return read(currentObject.get(index), ser);
  }

  /** Reads the object at the top of the input. */
  public Object readObj(boolean isUnique, BSerializer ser) throws BException {
    return read(currentObject.elm, ser);
  }

  private Object read(JsonElement elm, BSerializer ser) throws BException {
    if (elm == null || elm.isJsonNull()) {
      return null;
    }
    if (ser == null) {
      JsonElement tid = elm.isJsonObject() ? elm.getAsJsonObject().get("_typeId") : null;
      if (tid == null) {
        throw new BException(BExceptionC.CORRUPT, "Missing _typeId in " + elm);
      }
      ser = registry.getSerializer(tid.getAsInt());
    }
    BJsonObject saved = currentObject;
    currentObject = new BJsonObject(elm);
    try {
      return ser.read(null, this, version);
    } finally {
      currentObject = saved;
    }
  }
}
