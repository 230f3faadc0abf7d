// Stand-in for the byps RPC runtime (not served by any registry): enum values by ordinal.
package byps;

public class BEnumHelper {

  public static <T> T fromOrdinal(T[] values, int ordinal) {
    return ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
  }
}
