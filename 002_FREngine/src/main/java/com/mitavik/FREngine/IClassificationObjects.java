/*
 * Wraps a native mutable collection of IClassificationObject wrappers. Add inserts, DeleteAt and
 * DeleteAll remove, Find takes a description string and returns an int, and getElement, Item and
 * enumeration read elements back. It extends IEnumerable, passing the handle up while keeping its
 * own copy for release.
 */
package com.mitavik.FREngine;

final public class IClassificationObjects extends IEnumerable implements AutoCloseable {
  private long handle;
  private boolean isDetached;

  public native IEnumerator GetEnumerator();

  public native IClassificationObject getElement( int index );

  public native void Add(IClassificationObject pValue);

  public native void DeleteAt(int pIndex);

  public native void DeleteAll();

  public native int getCount();

  /**
   * Searches by description, the same kind of string IClassificationObject exposes through
   * getDescription and setDescription.
   */
  public native int Find(String pDescription);

  public native IClassificationObject Item(int index);

  public static IClassificationObjects QueryInterface(Object rhs) {
    return queryInterface(rhs, "{120010b5-0000-1056-976e-008048d53ae3}");
  }

  /**
   * Releases only this class's own handle field and then zeroes it, so repeated calls are no-ops.
   */
  public  void Release() {
    if( handle != 0 && !isDetached ) {
      release( handle);
      handle = 0;
    }
  }

  public  void close() {
    Release();
  }

  public  void detach() {
    isDetached = true;
  }

  public  int hashCode() {
    return (int)handle;
  }

  public  boolean equal(Object rhs) {
    if ( rhs == this)
      return true;
    if ( rhs == null)
      return false;
    if ( getClass() != rhs.getClass())
      return false;
    IClassificationObjects obj = (IClassificationObjects)rhs;
    return handle == obj.handle;
  }

  /**
   * The handle goes to IEnumerable and also into this class's own field.
   */
  private IClassificationObjects(long handle ) {
    super( handle);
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

  private static native IClassificationObjects queryInterface(Object obj, String iid);

  private native void release(long handle);
}
