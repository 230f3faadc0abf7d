/*
 * Declares static native signing and verification entry points backed by a native library chosen
 * by JVM bitness. The library loads once, during class initialization. If loadLibrary throws
 * UnsatisfiedLinkError, the class fails to initialize, and every later use of it fails as well.
 */
package cfg;

import de.brivetor.plaf.EloLookAndFeel;

public final class elo
{


  
  static
  {
    if(EloLookAndFeel.is64BitJava()) {
    	System.loadLibrary("elo_esign_x64");
    } else {
    	System.loadLibrary("elo_esign");
    }
  }

  /**
   * Only the lowest bit is set, so it can be combined by bitwise OR with other values passed in
   * the long flags arguments.
   */
  public static final long FLAG_PDF_EMBEDDED_SIGNATURE = 0x0000000000000001;
  
  public static native int initialize(String configPath, long flags);

  public static native int about();

  @Deprecated
  public static native int sign(String inputFile, String outputFile);

  @Deprecated
  public static native int signbatch(String inputDir, String outputDir);

  /**
   * Takes the same file arguments as the deprecated sign, plus a long flags word.
   */
  public static native int signex(String inputFile, String outputFile, long flags);

  public static native int signbatchex(String inputDir, String outputDir, long flags);

  public static native int verify(String inputFile, String signatureFile,
        long flags, long options);

  /**
   * Same arguments as verify, with an extra password string.
   */
  public static native int verify2(String inputFile, String signatureFile, String password, 
		long flags, long options);

  @Deprecated
  public static native String verifyInfo(String inputFile);

  @Deprecated
  public static native int attachSignatures(String inputFile, String signatureFile,
        String outputFile, long flags);

  @Deprecated
  public static native int detachSignatures(String inputFile, String signatureFile,
        String outputFile, long flags);

  @Deprecated
  public static native int msignBegin(long flags);

  @Deprecated
  public static native int msignEnd();

  @Deprecated
  public static native int msignQuerycfg();

  @Deprecated
  public static native int checkserialbarcode(String seriennummer);
}
