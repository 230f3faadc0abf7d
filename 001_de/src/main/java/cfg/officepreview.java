/*
 * Declares native preview functions that take window handles as long values. The static
 * initializer first tries to load the AWT native interface library jawt, and only logs a warning
 * if that fails. It then loads the preview library chosen by JVM bitness, and a failure in that
 * second load is not caught.
 */
package cfg;

import de.brivetor.plaf.EloLookAndFeel;

import java.awt.Component;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class officepreview
{
  static
  {
    try
    {
      System.loadLibrary("jawt");
    }
    catch (UnsatisfiedLinkError err)
    {
      Log logger = LogFactory.getLog(officepreview.class);
      logger.warn("failed loading awt.dll", err);
    }
    
    if(EloLookAndFeel.is64BitJava()) {
    	System.loadLibrary("PreViewHandler_x64");
    } else {
    	System.loadLibrary("PreViewHandler");
    }
  }

  
  public static native int ShowFile(String path, long windowhandle);

  public static native int ResizePreViewHandler(long windowhandle);

  @Deprecated
  public static native int DeletePreViewHandler(long windowhandle);

  /**
   * Returns a native handle as a long, the same type every windowhandle parameter here takes.
   */
  public static native long getWindowHandle(Component component);

  public static native long ReleaseEloPreviewFile(long windowhandle);


  public static native long UnloadEloPreviewHandler(long lHandle);


  @Deprecated
  public static native long ReleaseEloPreviewHandler(long windowhandle);
}
