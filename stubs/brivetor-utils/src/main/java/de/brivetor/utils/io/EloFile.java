// Stand-in for de.brivetor.utils (an outside utility library that no registry serves): a file with the checksum the document server keeps.
package de.brivetor.utils.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EloFile extends File {

  private static final long serialVersionUID = 1L;

  public EloFile(String path) {
    super(path);
  }

  public EloFile(File file) {
    super(file.getPath());
  }

  /** MD5 of the file's content as upper-case hex digits, the form the document server keeps. */
  public String createMd5() throws IOException {
    MessageDigest md;
    try {
      md = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException e) {
      throw new IOException(e);
    }
    try (InputStream in = Files.newInputStream(toPath())) {
      byte[] buf = new byte[65536];
      int n;
      while ((n = in.read(buf)) > 0) {
        md.update(buf, 0, n);
      }
    }
    StringBuilder sb = new StringBuilder();
    for (byte b : md.digest()) {
      sb.append(String.format("%02X", b & 0xff));
    }
    return sb.toString();
  }
}
