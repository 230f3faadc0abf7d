// Stand-in for the byps RPC runtime (not served by any registry): writes JSON text.
package byps;

import java.util.ArrayDeque;
import java.util.Base64;
import java.util.Deque;

public class BBufferJson extends BBuffer {

  private final StringBuilder sb = new StringBuilder();
  private final Deque<boolean[]> firsts = new ArrayDeque<>();

  /** Writes the separator and, inside an object, the member name. */
  void putName(String name) {
    boolean[] first = firsts.peek();
    if (first != null) {
      if (!first[0]) {
        sb.append(',');
      }
      first[0] = false;
    }
    if (name != null) {
      putQuoted(name);
      sb.append(':');
    }
  }

  void putRaw(String v) {
    sb.append(v);
  }

  private void putQuoted(String s) {
    sb.append('"');
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '"' -> sb.append("\\\"");
        case '\\' -> sb.append("\\\\");
        case '\n' -> sb.append("\\n");
        case '\r' -> sb.append("\\r");
        case '\t' -> sb.append("\\t");
        default -> {
          if (c < 0x20) {
            sb.append(String.format("\\u%04x", (int) c));
          } else {
            sb.append(c);
          }
        }
      }
    }
    sb.append('"');
  }

  public void beginObject() {
    sb.append('{');
    firsts.push(new boolean[] {true});
  }

  public void endObject() {
    firsts.pop();
    sb.append('}');
  }

  public void beginArray() {
    sb.append('[');
    firsts.push(new boolean[] {true});
  }

  public void endArray() {
    firsts.pop();
    sb.append(']');
  }

  public void putInt(String name, int v) {
    putName(name);
    sb.append(v);
  }

  public void putLong(String name, long v) {
    putName(name);
    sb.append('"').append(v).append('"');
  }

  public void putDouble(String name, double v) {
    putName(name);
    if (Double.isNaN(v) || Double.isInfinite(v)) {
      sb.append('"').append(v).append('"');
    } else {
      sb.append(v);
    }
  }

  public void putBoolean(String name, boolean v) {
    putName(name);
    sb.append(v);
  }

  public void putString(String name, String v) {
    if (v == null) {
      return;
    }
    putName(name);
    putQuoted(v);
  }

  public void putArrayByte(String name, byte[] v) {
    if (v == null) {
      return;
    }
    putName(name);
    putQuoted(Base64.getEncoder().encodeToString(v));
  }

  @Override
  public String toString() {
    return sb.toString();
  }
}
