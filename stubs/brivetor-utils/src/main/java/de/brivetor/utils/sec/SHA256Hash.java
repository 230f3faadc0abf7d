// Stand-in for de.brivetor.utils (an outside utility library that no registry serves): SHA-256 of files.
package de.brivetor.utils.sec;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA256Hash {

  /** SHA-256 of the file's content as upper-case hex byte pairs separated by ':'. */
  public String getSHA256decorated(File file) throws IOException {
    MessageDigest md;
    try {
      md = MessageDigest.getInstance("SHA-256");
    } catch (NoSuchAlgorithmException e) {
      throw new IOException(e);
    }
    try (InputStream in = Files.newInputStream(file.toPath())) {
      byte[] buf = new byte[65536];
      int n;
      while ((n = in.read(buf)) > 0) {
        md.update(buf, 0, n);
      }
    }
    StringBuilder sb = new StringBuilder();
    for (byte b : md.digest()) {
      if (sb.length() > 0) {
        sb.append(':');
      }
      sb.append(String.format("%02X", b & 0xff));
    }
    return sb.toString();
  }
}
