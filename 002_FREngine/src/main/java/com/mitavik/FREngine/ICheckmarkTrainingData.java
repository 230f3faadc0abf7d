/*
 * Wraps a native object whose data can be saved to or loaded from a file path or memory, and
 * copied from another instance; all of this is native. SaveToMemory returns an IHandle wrapper,
 * while LoadFromMemory takes a plain byte array, so the two differ in type. Release, close and
 * finalize free the handle at most once.
 */
package com.mitavik.FREngine;

final public class ICheckmarkTrainingData implements AutoCloseable {
  private long handle;
  private boolean isDetached;

  public native IEngine getApplication();

  public native void SaveToFile(String fileName);

  public native void LoadFromFile(String fileName);

  /**
   * The returned IHandle is a separate wrapper, apart from this object's handle.
   */
  public native IHandle SaveToMemory();

  public native void LoadFromMemory(byte[] mem);

  public native void CopyFrom(ICheckmarkTrainingData source);

  public static ICheckmarkTrainingData QueryInterface(Object rhs) {
    return queryInterface(rhs, "{1200101b-0000-1056-976e-008048d53ae3}");
  }

  /**
   * Also called by close and finalize; after the first release, the zeroed handle makes later
   * calls do nothing.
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
    ICheckmarkTrainingData obj = (ICheckmarkTrainingData)rhs;
    return handle == obj.handle;
  }

  private ICheckmarkTrainingData(long handle ) {
    this.handle = handle;
    this.isDetached = false;
  }

  protected void finalize() throws Throwable {
    try {
      Release();
    }
    finally {
      super.finalize();
    }
  }

  private static native ICheckmarkTrainingData queryInterface(Object obj, String iid);

  private native void release(long handle);
}
