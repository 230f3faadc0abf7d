// Stand-in for the byps RPC runtime (not served by any registry): a parsed JSON object or array.
package byps;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Base64;

public class BJsonObject {

  final JsonElement elm;

  public BJsonObject(JsonElement elm) {
    this.elm = elm;
  }

  JsonElement get(String name) {
    if (!elm.isJsonObject()) {
      return null;
    }
    JsonElement e = ((JsonObject) elm).get(name);
    return e == null || e.isJsonNull() ? null : e;
  }

  JsonElement get(int index) {
    JsonElement e = ((JsonArray) elm).get(index);
    return e.isJsonNull() ? null : e;
  }

  public int size() {
    return elm.isJsonArray() ? ((JsonArray) elm).size() : ((JsonObject) elm).size();
  }

  public int getInt(String name) {
    JsonElement e = get(name);
    return e != null ? e.getAsInt() : 0;
  }

  public long getLong(String name) {
    JsonElement e = get(name);
    return e != null ? e.getAsLong() : 0L;
  }

  public double getDouble(String name) {
    JsonElement e = get(name);
    return e != null ? e.getAsDouble() : 0.0;
  }

  public boolean getBoolean(String name) {
    JsonElement e = get(name);
    return e != null && e.getAsBoolean();
  }

  public String getString(String name) {
    JsonElement e = get(name);
    return e != null ? e.getAsString() : null;
  }

  public String getString(int index) {
    JsonElement e = get(index);
    return e != null ? e.getAsString() : null;
  }

  public byte[] getArrayByte(String name) {
    JsonElement e = get(name);
    return e != null ? Base64.getDecoder().decode(e.getAsString()) : null;
  }
}
