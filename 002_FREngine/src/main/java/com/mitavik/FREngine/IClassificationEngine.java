/*
 * Wraps a native object whose methods create training data, a trainer, a model from a file, and
 * classification objects from an IFRPage or IFRDocument. Each result comes back as a wrapper of
 * its own class with its own Release, separate from this object's handle.
 */
package com.mitavik.FREngine;

final public class IClassificationEngine implements AutoCloseable {
  private long handle;
  private boolean isDetached;

  public native ITrainingData CreateTrainingData();

  public native IClassificationObject CreateObjectFromPage(IFRPage pPage);

  public native IClassificationObject CreateObjectFromDocument(IFRDocument pDocument);

  public native ITrainer CreateTrainer();

  public native IModel CreateModelFromFile(String pFileName);

  public static IClassificationEngine QueryInterface(Object rhs) {
    return queryInterface(rhs, "{120010c1-0000-1056-976e-008048d53ae3}");
  }

  public void Release() {
    if( handle != 0 && !isDetached ) {
      release( handle);
      handle = 0;
    }
  }

  public void close() {
    Release();
  }

  /**
   * Leaves the handle set but stops Release, close and finalize from freeing it.
   */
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
    IClassificationEngine obj = (IClassificationEngine)rhs;
    return handle == obj.handle;
  }

  /**
   * Private, so the handle comes in only through code in this class or native code.
   */
  private IClassificationEngine(long handle ) {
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

  private static native IClassificationEngine queryInterface(Object obj, String iid);

  private native void release(long handle);
}
