package com.sysalor.utils;

/**
 * The Hex class allows the encoding and decoding between Strings and bytes.
 */
public class Hex {

  private Hex() {}

  /**
   * Returns the bytes for the specified Hex encoded String.
   * 
   * @param s Input String.
   * @return output byte array.
   */
  public static byte[] decode(String s) {
    // An odd-length input gets a leading zero so every byte reads two characters, e.g. "abc"
    // becomes "0abc" and decodes to two bytes 0x0A, 0xBC.
    int l = s.length();
    int blen = l / 2;
    boolean odd = Utils.isOdd(l);
    if (odd) {
      s = "0" + s;
      blen++;
    }
    byte[] b = new byte[blen];
    for (int i = 0; i < blen; i++) {
      String str = s.substring(i * 2, i * 2 + 2);
      // A pair that is not hex makes parseInt throw NumberFormatException; values above 0x7F wrap
      // negative in the byte cast.
      int in = Integer.parseInt(str, 16);
      b[i] = (byte) in;
    }
    return b;
  }

  /**
   * The encoded String has capital letters.
   * 
   * @param b input byte array.
   * @return Hex encoded String.
   */
  public static String encode(byte[] b) {
    StringBuffer out = new StringBuffer();
    for (int j = 0; j < b.length; j++) {
      // The mask keeps the high nibble in 0..15 even though the right shift of a negative byte
      // carries its sign bits.
      char ch = Character.forDigit((b[j] >> 4) & 0xF, 16);
      if (Character.isLetter(ch)) {
        // forDigit returns lower-case letters, so subtracting 'a' - 'A' turns them into capitals.
        ch -= caseDiff;
      }
      out.append(ch);
      ch = Character.forDigit(b[j] & 0xF, 16);
      if (Character.isLetter(ch)) {
        ch -= caseDiff;
      }
      out.append(ch);
    }
    return out.toString();
  }

  private static final int caseDiff = ('a' - 'A');
}
