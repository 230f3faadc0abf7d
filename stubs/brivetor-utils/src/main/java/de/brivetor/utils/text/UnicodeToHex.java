// Stand-in for de.brivetor.utils (an outside utility library that no registry serves): text as hex escapes for URLs.
package de.brivetor.utils.text;

import java.nio.charset.StandardCharsets;

public class UnicodeToHex {

  /** Letters, digits and ".-_" stay; every other character becomes %XX per UTF-8 byte. */
  public static String encode(String text) {
    StringBuilder sb = new StringBuilder();
    for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
      int c = b & 0xff;
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '.' || c == '-' || c == '_') {
        sb.append((char) c);
      } else {
        sb.append('%').append(String.format("%02X", c));
      }
    }
    return sb.toString();
  }
}
