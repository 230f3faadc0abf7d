// Stand-in for the byps RPC runtime (not served by any registry): an output stream into a byte array.
package byps.io;

public class ByteArrayOutputStream extends java.io.ByteArrayOutputStream {
}
