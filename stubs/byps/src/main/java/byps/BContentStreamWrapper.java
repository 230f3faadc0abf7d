// Stand-in for the byps RPC runtime (not served by any registry): a stream with its content type and length.
package byps;

import java.io.IOException;
import java.io.InputStream;

public class BContentStreamWrapper extends InputStream {

  protected final InputStream innerStream;
  protected final String contentType;
  protected final long contentLength;

  public BContentStreamWrapper(InputStream innerStream, String contentType, long contentLength) {
    this.innerStream = innerStream;
    this.contentType = contentType;
    this.contentLength = contentLength;
  }

  public String getContentType() {
    return contentType;
  }

  public long getContentLength() {
    return contentLength;
  }

  @Override
  public int read() throws IOException {
    return innerStream.read();
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    return innerStream.read(b, off, len);
  }

  @Override
  public void close() throws IOException {
    innerStream.close();
  }
}
