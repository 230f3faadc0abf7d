/*
 * Wraps a native settings object by handle. Its native accessors get and set an IIntsCollection of
 * color hues, a background color int, and a flag for restoring color objects after processing. The
 * hue collection is its own wrapper with its own handle and release, independent of this one.
 */
package com.mitavik.FREngine;

final public class IColorObjectsProhibitingParams implements AutoCloseable {
  private long handle;
  private boolean isDetached;

  public native IEngine getApplication();

  public native IIntsCollection getColorHues();

  /**
   * Takes a wrapper whose handle and lifetime remain the caller's own.
   */
  public native void setColorHues(IIntsCollection pVal);

  public native int getBackgroundColor();

  public native void setBackgroundColor(int pVal);

  public native boolean getRestoreColorObjectsAfterProcessing();

  public native void setRestoreColorObjectsAfterProcessing(boolean pVal);

  public static IColorObjectsProhibitingParams QueryInterface(Object rhs) {
    return queryInterface(rhs, "{12001021-0000-1056-976e-008048d53ae3}");
  }

  /**
   * Zeroing the handle after release stops close or finalize from releasing a second time.
   */
  public void Release() {
    if( handle != 0 && !isDetached ) {
      release( handle);
      handle = 0;
    }
  }

  public void close() {
    Release();
  }

  public void detach() {
    isDetached = true;
  }

  public int hashCode() {
    return (int)handle;
  }

  public boolean equal(Object rhs) {
    if ( rhs == this)
      return true;
    if ( rhs == null)
      return false;
    if ( getClass() != rhs.getClass())
      return false;
    IColorObjectsProhibitingParams obj = (IColorObjectsProhibitingParams)rhs;
    return handle == obj.handle;
  }

  private IColorObjectsProhibitingParams(long handle ) {
    this.handle = handle;
    this.isDetached = false;
  }

  /**
   * Releases the handle if the wrapper was never closed or detached; super.finalize runs even if
   * Release throws.
   */
  protected void finalize() throws Throwable {
    try {
      Release();
    }
    finally {
      super.finalize();
    }
  }

  private static native IColorObjectsProhibitingParams queryInterface(Object obj, String iid);

  private native void release(long handle);
}
