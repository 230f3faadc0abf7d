// Stand-in for de.wim.outldd (Windows Outlook drag and drop through a native library): no Outlook here, so no drop ever holds Outlook data.
package de.wim.outldd;

import java.io.File;

public class OutlookDD {

  public static final int MODE_MEMORY_STREAMS = 1;

  private OutlookDD() {
  }

  /** The native library that reads Outlook drops is not available here. */
  public static void init(String licenseKey, int mode) {
    throw new UnsatisfiedLinkError("Outlook drag and drop is not available on this system");
  }

  public static void setLogFile(File file, boolean append) {
  }

  /** True while a drop holds Outlook items; never here. */
  public static boolean isDataAvail() {
    return false;
  }

  public static boolean isAsync() {
    return false;
  }

  /** The Outlook items of the current drop. */
  public static OutlookData getData() {
    throw new IllegalStateException("no Outlook data available");
  }

  public static void release() {
  }

  public static void startAsync() {
    throw new IllegalStateException("no Outlook data available");
  }

  public static String[] getDroppedFilesAsync() {
    return new String[0];
  }

  public static void endAsync(int action) {
  }
}
