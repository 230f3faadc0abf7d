// Stand-in for the byps RPC runtime (not served by any registry): a binary buffer, big-endian, strings as UTF-8 with their length.
package byps;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class BBufferBin extends BBuffer {

  private ByteBuffer buf;

  public BBufferBin() {
    this(ByteBuffer.allocate(256));
  }

  public BBufferBin(ByteBuffer buf) {
    this.buf = buf;
  }

  private void ensure(int n) {
    if (buf.remaining() < n) {
      ByteBuffer nb = ByteBuffer.allocate(Math.max(buf.capacity() * 2, buf.position() + n));
      buf.flip();
      nb.put(buf);
      buf = nb;
    }
  }

  /** The bytes written so far, ready for reading. */
  public ByteBuffer getBuffer() {
    ByteBuffer b = buf.duplicate();
    b.flip();
    return b;
  }

  public void putInt(int v) {
    ensure(4);
    buf.putInt(v);
  }

  public int getInt() {
    return buf.getInt();
  }

  public void putLong(long v) {
    ensure(8);
    buf.putLong(v);
  }

  public long getLong() {
    return buf.getLong();
  }

  public void putDouble(double v) {
    ensure(8);
    buf.putDouble(v);
  }

  public double getDouble() {
    return buf.getDouble();
  }

  public void putBoolean(boolean v) {
    ensure(1);
    buf.put((byte) (v ? 1 : 0));
  }

  public boolean getBoolean() {
    return buf.get() != 0;
  }

  public void putLength(int len) {
    putInt(len);
  }

  public int getLength() {
    return getInt();
  }

  public void putString(String s) {
    if (s == null) {
      putInt(-1);
      return;
    }
    byte[] b = s.getBytes(StandardCharsets.UTF_8);
    putInt(b.length);
    putArrayByte(b);
  }

  public String getString() {
    int len = getInt();
    if (len < 0) {
      return null;
    }
    byte[] b = new byte[len];
    getArrayByte(b);
    return new String(b, StandardCharsets.UTF_8);
  }

  public void putArrayByte(byte[] v) {
    ensure(v.length);
    buf.put(v);
  }

  public void getArrayByte(byte[] v) {
    buf.get(v);
  }
}
