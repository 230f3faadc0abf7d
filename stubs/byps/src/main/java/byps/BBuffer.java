// Stand-in for the byps RPC runtime (not served by any registry): base of the serialization buffers.
package byps;

import java.util.Arrays;

public abstract class BBuffer {

  public static String paramToString(Object param) {
    if (param instanceof Object[]) {
      return Arrays.toString((Object[]) param);
    }
    if (param instanceof byte[]) {
      return "byte[" + ((byte[]) param).length + "]";
    }
    return String.valueOf(param);
  }
}
