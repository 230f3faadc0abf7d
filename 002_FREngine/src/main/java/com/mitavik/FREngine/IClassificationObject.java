/*
 * Wraps a native object by handle, with a description that can be read and written and a
 * suitable-classifiers int that can only be read, all through native calls.
 * IClassificationObjects.Find searches by a description string.
 */
package com.mitavik.FREngine;

final public class IClassificationObject implements AutoCloseable {
  private long handle;
  private boolean isDetached;

  public native String getDescription();

  public native void setDescription(String pVal);

  public native int getSuitableClassifiers();

  public static IClassificationObject QueryInterface(Object rhs) {
    return queryInterface(rhs, "{120010b4-0000-1056-976e-008048d53ae3}");
  }

  /**
   * Frees the native object once; the handle is then zero, so close and finalize calls that follow
   * do nothing.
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
    IClassificationObject obj = (IClassificationObject)rhs;
    return handle == obj.handle;
  }

  /**
   * Private, so other Java classes cannot build one; the handle stored here is what Release frees.
   */
  private IClassificationObject(long handle ) {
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

  private static native IClassificationObject queryInterface(Object obj, String iid);

  private native void release(long handle);
}
