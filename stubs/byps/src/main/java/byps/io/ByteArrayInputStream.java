// Stand-in for the byps RPC runtime (not served by any registry): an input stream over a byte array.
package byps.io;

public class ByteArrayInputStream extends java.io.ByteArrayInputStream {

  public ByteArrayInputStream(byte[] buf) {
    super(buf);
  }
}
