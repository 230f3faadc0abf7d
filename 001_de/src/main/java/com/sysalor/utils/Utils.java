package com.sysalor.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Random;

/**
 * Utils is a utility class containing various static methods.
 */

public class Utils{

  /**
   * Size of the shared read buffer; buildMD5 reads at most this many bytes per call, whatever the
   * requested length.
   */
  static private int BUF_SIZE = 1024;
  /**
   * One buffer shared by all callers, so concurrent calls to buildMD5 overwrite each other's data.
   */
  static private byte[] buffer = new byte[BUF_SIZE];
  /**
   * Shared digest state; digest() resets it after each hash, but two threads hashing at once mix
   * their input.
   */
  static private MessageDigest digest;
  static private Random random = new Random();
  static private BufferedReader systemReader;

  /**
   * Values below 2^16 fit in two bytes; toByteArray uses this as its first size boundary.
   */
  static private int twoByteMax = 0x10000;
  /**
   * Values below 2^24 fit in three bytes; anything at or above, including every negative int, gets
   * four.
   */
  static private int threeByteMax = 0x1000000;

  /**
   * Make the default constructor private so that users can't instantiate Utils.
   */
  private Utils(){}

  /**
   * Initializes the shared MD5 digest.
   */
  static{
    // If MD5 is unavailable the exception is swallowed and digest stays null, so buildMD5 would
    // then throw a NullPointerException.
    try{
      digest = MessageDigest.getInstance("MD5");
    }
    catch(java.security.NoSuchAlgorithmException e){  }
  }

  /**
   * Does nothing.
   */
  public static void block() {
  }

  /**
   * Calculates a MD5 has from an InputStream for given length
   * @param in The stream to calculate hash for.
   * @param length The number of bytes to add to the hash.
   * @throws java.io.IOException When stream ends before length is reached.
   * @return The MD5 hash of the data in the input stream.
   */
  public static byte[] buildMD5(InputStream in, int length)
  throws java.io.IOException{
    int got, totread=0;
    // Loops until length bytes are counted; a zero or negative length hashes nothing and returns
    // the digest of empty input.
    while(totread<length){
      got = in.read(buffer, 0, Math.min(BUF_SIZE, length-totread));
      if(got == -1) { digest.reset(); throw new java.io.IOException("end of file"); }
      // Only the bytes still owed are read and hashed; e.g. length 1500 gives 1024 and then 476,
      // so no bytes past length are taken from the stream.
      digest.update(buffer, 0, Math.min(got, length-totread));
      // Adds the count read, which never exceeds what is still owed.
      totread += got;
    }
    return digest.digest();
  }

  /**
   * Checks if two byte arrays are equal.
   * @return Returns true if the arrays are equal.
   */
  public static boolean equals(byte[] x1, byte[] x2){

    // Both arrays must be non-null; a null argument throws rather than returning false.
    if( x1.length != x2.length )
      return false;

    for( int i = 0; i < x1.length; i++ )
    if(x1[i] != x2[i])
    return false;

    return true;
  }

  /**
   * Returns a timestamp for now as a <code>String</code>.
   * The format is ddMMyyyy.HHmm.
   * @return String with current time and date.
   */

  public static String getDate(){
    String str = "", dstr, mstr, ystr, hrstr, minstr;
    Calendar cal = Calendar.getInstance();
    int date = cal.get(Calendar.DATE);
    int month = cal.get(Calendar.MONTH) + 1;
    int year = cal.get(Calendar.YEAR);
    int hr = cal.get(Calendar.HOUR_OF_DAY);
    int min = cal.get(Calendar.MINUTE);

    dstr = "" + date;
    // Zero-pads to two digits; e.g. 5 March 2024 at 9:07 becomes "05032024.0907".
    if(dstr.length() == 1) dstr = "0" + dstr;
    mstr = "" + month;
    if(mstr.length() == 1) mstr = "0" + mstr;
    ystr = "" + year;
    hrstr = "" + hr;
    if(hrstr.length() == 1) hrstr = "0" + hrstr;
    minstr = "" + min;
    if(minstr.length() == 1) minstr = "0" + minstr;
    str = dstr + mstr + ystr + "." + hrstr + minstr;
    return str;
  }

  /**
   * Returns a random string in HEX format.
   * @return The random string.
   */
  public static String getRandomString(int length){
    // Two hex characters come from each random byte, so an odd length first yields one character
    // too few; e.g. length 7 gives 3 bytes and 6 characters.
    byte[] b = new byte[length/2];
    String ret = randomHexString(b);
    // Pads an odd-length result with a trailing space so the returned length equals the requested
    // one.
    if(ret.length() != length) ret += " ";
    return ret;
  }

  /**
   * Converts the lower 3 bytes of an integer number into a
   * 3-byte array in little-endian byte order.
   * @return The 3-byte array.
   */
  public static byte[] int2leb3(int x){
    byte[] b = new byte[3];
    // Only the low 24 bits are kept; higher bits, including the sign of negative values, are
    // dropped.
    b[0] = (byte)( x & 0x000000FF);
    b[1] = (byte)((x & 0x0000FF00)>>8);
    b[2] = (byte)((x & 0x00FF0000)>>16);
    return b;
  }

  /**
   * Converts two integers into a 7-byte array representing
   * a double-coordinate in little-endian byte order.
   * The first byte encodes the double-flag (0x01).
   * Then the next three bytes encode the 1st 3-byte subarray
   * and the following three bytes the 2nd 3-byte subarray.
   * @return The double-coordinate array.
   */
  public static byte[] int2leb3double( int lon, int lat)
  {
    byte[] b = new byte[7];

    // Flag byte 0x01 marks the two-coordinate form, as opposed to 0x00 in int2leb3single.
    b[0] = 0x01;

    b[1] = (byte)( lon & 0x000000FF);
    b[2] = (byte)((lon & 0x0000FF00)>>8);
    b[3] = (byte)((lon & 0x00FF0000)>>16);

    b[4] = (byte)( lat & 0x000000FF);
    b[5] = (byte)((lat & 0x0000FF00)>>8);
    b[6] = (byte)((lat & 0x00FF0000)>>16);

    return b;
  }

  /**
   * Converts a integer number into a 4-byte array representing
   * a single-coordinate in little-endian byte order.
   * The first byte encodes the double-flag (0x00).
   * Then the next three bytes encode the 3-byte array.
   * @return The single-coordinate array.
   */

  public static byte[] int2leb3single( int lon)
  {
    byte[] b = new byte[4];

    // Flag byte 0x00 marks the single-coordinate form.
    b[0] = 0x00;

    b[1] = (byte)( lon & 0x000000FF);
    b[2] = (byte)((lon & 0x0000FF00)>>8);
    b[3] = (byte)((lon & 0x00FF0000)>>16);

    return b;
  }

  /**
   * Tests the lowest bit, so it also works for negative n, where n % 2 would give -1.
   */
  public static boolean isOdd(int n){
    return ((n    & 0x1) == 0x1);
  }

  /**
   * Returns an int read from the 3-byte
   * array in <code>x</code> with little-endian byte order.
   * @return The int read from x.
   */
  public static int leb2int3(byte[] x) {
    int x0 = x[0] & 0xFF;
    // Masking after the shift removes the sign extension of the byte; without it 0x80 in x[1]
    // would set all the upper bits.
    int x1 = (x[1] << 8) & 0xFF00;
    int x2 = (x[2] << 16)& 0xFF0000;
    // Always returns 0 to 16777215; the 24-bit value is not sign-extended.
    return x0 | x1 | x2;
  }

  /**
   * Returns an int read from the 3-byte array
   * in <code>x</code> of starting from <code>offset</code>
   * index up to <code>offset+2</code>
   * with little-endian byte order.
   * @param x The byte array.
   * @param offset The offset where to start reading.
   * @return The int read from offset.
   */
  public static int leb2int3(byte[] x, int offset) {
    int x0 = x[offset    ] & 0xFF;
    int x1 = (x[offset + 1] << 8) & 0xFF00;
    int x2 = (x[offset + 2] << 16)& 0xFF0000;
    return x0 | x1 | x2;
  }

  /**
   * Adds slashes before characters that need
   * to be massaged like quotes and backslashes.
   * @return The string with slashes added.
   */
  public static String massageField(String field) {
    StringBuffer sb = new StringBuffer();
    for (int i=0;i<field.length();i++) {
      char ch=field.charAt(i);
      // Single quotes are doubled rather than backslash-escaped, while double quotes, backslashes
      // and newlines get a backslash.
      if (ch == '"' ) sb.append("\\\"");
      else if (ch=='\'') sb.append("''");
      else if (ch=='\\') sb.append("\\\\");
      else if (ch=='\n') sb.append("\\n");
      else sb.append(ch);
    }
    return sb.toString();
  }

  /**
   * Performs a bitwise OR operation of byte arrays
   * <code>first</code> and <code>second</code> to a maximum of
   * <code>length</code> bytes.
   * @return The resulting byte array.
   */
  public static byte[] or(byte[] first, byte[] second, int length) {
    // Both inputs must hold at least length bytes, or an ArrayIndexOutOfBoundsException is thrown.
    byte[] prod = new byte[length];
    for (int i=0; i< length; i++) {
      prod[i] |= first[i] | second[i];
    }
    return prod;
  }

  /**
   * Converts a String of the form #/# to the int left of the /.
   * @param str the String to be parsed.
   * @return The int left of the slash.
   */
  public static int parseLeftNumber(String str) {
    int track = -1;
    int loc = str.indexOf("/");
    // Without a slash the whole string is parsed, so "7" gives 7.
    if(loc != -1)
    str = str.substring(0, loc);
    try {
      // Returns -1 when the text is not a number; e.g. "3/12" gives 3 and "x/12" gives -1.
      track = (Integer.parseInt(str));
    }catch (NumberFormatException nfe) {
    }
    return track;
  }

  /**
   * Converts a String of the form #/# to the int right of the /.
   * @param str the String to be parsed.
   * @return The int right of the slash.
   */
  public static int parseRightNumber(String str) {
    int track = -1;
    int loc = str.indexOf("/");
    // Without a slash the result is always -1, even when the whole string is numeric.
    if(loc != -1) {
      str = str.substring(loc+1);
      try {
        track = (Integer.parseInt(str));
      }catch (NumberFormatException nfe) {
      }
    }
    return track;
  }

  /**
   * Converts a String to an Integer.
   * @param str The String to convert.
   * @return The resulting int.
   */
  public static int parseStringToInt(String str) {
    int ret = -1;
    // null and unparsable input both give -1, so a real -1 cannot be told apart from a failure.
    if(str == null) return ret;
    try {
      ret = (Integer.parseInt(str));
    } catch(NumberFormatException nfe) {
    }
    return ret;
  }

  /**
   * Returns a float with random value in range 0-1.
   * @return A random float value.
   */
  public static float randomFloat() {
    return random.nextFloat();
  }

  /**
   * Returns a string with random hex characters in range 0-f.
   * @return A random string in hex format.
   */
  public static String randomHexString(byte[] b) {
    random.nextBytes(b);
    return Hex.encode(b);
  }

  /**
   * Returns a random integer value in full integer range.
   * @return A random int value.
   */
  public static int randomInt() {
    return random.nextInt();
  }

  /**
   * Returns a random integer value with the range 0 to ceil - 1.
   * @param ceil The ceiling that the number cannot be greater than.
   * @return A random int value.
   */
  public static int randomInt(int ceil) {
    // ceil must be positive, or Random.nextInt throws an IllegalArgumentException.
    return random.nextInt(ceil);
  }

  /**
   * Reads a line from ASCII characters from standard input.
   * @return The string entered.
   */
  public static String readSystemLine(){
    String line = "";
    // One reader is kept across calls, so input it buffers beyond the first line stays available
    // to the next call.
    if(systemReader == null) systemReader = new BufferedReader(new InputStreamReader(System.in) );
    BufferedReader reader = systemReader;
    try{
      line = reader.readLine();
    } catch (IOException ioe) {}
    // Returns null at end of input and "" after an I/O error.
    return line;
  }

  /**
   * Converts an int into a byte array. The conversion will
   * depend on the magnitude of the int.
   * @return A fixed-length byte array.
   */
  public static byte[] toByteArray(int n) {
    byte[] b;
    // Byte count depends on magnitude: 300 gives {0x2C, 0x01}, and 70000 gives three bytes {0x70,
    // 0x11, 0x01}.
    if(n >= 0 && n < twoByteMax) {
      b = new byte[2];
      b[0] = (byte)(n);
      // Unsigned shift, so negative values, which always take the four-byte branch, keep their bit
      // pattern.
      n = n>>>8;
      b[1] = (byte)(n);
    }
    else if(n >= 0 && n < threeByteMax) {
      b = new byte[3];
      b[0] = (byte)(n);
      n = n>>>8;
      b[1] = (byte)(n);
      n = n>>>8;
      b[2] = (byte)(n);
    }
    else {
      b = new byte[4];
      b[0] = (byte)(n);
      n = n>>>8;
      b[1] = (byte)(n);
      n = n>>>8;
      b[2] = (byte)(n);
      n = n>>>8;
      b[3] = (byte)(n);
    }
    return b;
  }

  /**
   * Converts a long into a byte array.
   * @return A fixed-length byte array.
   */
  public static byte[] toBytes(long n) {
    // Big-endian, unlike the little-endian toByteArray; e.g. 1 gives seven zero bytes followed by
    // 0x01.
    byte[] b = new byte[8];
    b[7] = (byte) n;
    n >>>= 8;
    b[6] = (byte) n;
    n >>>= 8;
    b[5] = (byte) n;
    n >>>= 8;
    b[4] = (byte) n;
    n >>>= 8;
    b[3] = (byte) n;
    n >>>= 8;
    b[2] = (byte) n;
    n >>>= 8;
    b[1] = (byte) n;
    n >>>= 8;
    b[0] = (byte) n;
    return b;
  }

  /**
   * Converts a fixed-length byte array into an int.
   * @return The byte array converted to an int.
   */
  public static int toInt(byte[] b, int start, int length) {
    int ret = 0;
    int i = 0;
    // Reads length bytes little-endian from start; more than four bytes shifts data past the int's
    // width and it is lost.
    while(length--> 0)
    ret = (int) (ret + ((b[start++] & 0xFFL) << (8 * i++)));
    return ret;
  }

  /**
   * Converts a fixed-length byte array into a long.
   * @return The byte array converted to a long.
   */
  public static long toLong(byte[] b) {
    // Big-endian inverse of toBytes; the array needs at least eight bytes.
    return ((b[7] & 0xFFL)) + ((b[6] & 0xFFL) << 8) +
    ((b[5] & 0xFFL) << 16) + ((b[4] & 0xFFL) << 24) +
    ((b[3] & 0xFFL) << 32) + ((b[2] & 0xFFL) << 40) +
    ((b[1] & 0xFFL) << 48) + (((long) b[0] & 0xFFL) << 56);
  }

  /**
   * Wait for a certain time.
   * @param ms The number of milliseconds to delay.
   */
  public static void wait(int ms) {
    try {
      // An interrupt ends the sleep early and is swallowed, so the thread's interrupt status is
      // cleared.
      Thread.sleep(ms);
    }catch(InterruptedException ie) {
    }
  }

  /**
   * Performs a bitwise XOR operation between two byte arrays. The result
   * has the length of the first array; the second array is repeated
   * as often as needed.
   * @return The XOR of the two byte arrays.
   */
  public static byte[] xor(byte[] first, byte[] second) {
    // second must not be empty, or i % sl divides by zero.
    int length = first.length;
    int sl = second.length;
    byte[] prod = new byte[length];
    for (int i=0; i< length; i++) {
      // The key repeats: with a 2-byte second, first[2] is XORed with second[0].
      prod[i] |= first[i]^second[i%sl];
    }
    return prod;
  }

}
