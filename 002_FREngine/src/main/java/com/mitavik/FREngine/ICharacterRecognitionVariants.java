/*
 * Wraps a native collection by handle, with count, indexed access through getElement or Item, and
 * enumeration all done natively. Elements come back as ICharacterRecognitionVariant wrappers, and
 * each of those has its own Release, separate from this collection's.
 */
package com.mitavik.FREngine;

final public class ICharacterRecognitionVariants extends IEnumerable implements AutoCloseable {
  private long handle;
  private boolean isDetached;

  public native IEnumerator GetEnumerator();

  public native ICharacterRecognitionVariant getElement( int index );

  public native IEngine getApplication();

  public native int getCount();

  public native ICharacterRecognitionVariant Item( int charPos );

  public static ICharacterRecognitionVariants QueryInterface(Object rhs) {
    return queryInterface(rhs, "{12001017-0000-1056-976e-008048d53ae3}");
  }

  /**
   * Acts on this class's own private handle field, which is the value checked, released and zeroed
   * here.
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
    ICharacterRecognitionVariants obj = (ICharacterRecognitionVariants)rhs;
    return handle == obj.handle;
  }

  /**
   * The handle goes both to the IEnumerable constructor and into this class's own field, which
   * Release, hashCode and equal use.
   */
  private ICharacterRecognitionVariants(long handle ) {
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

  private static native ICharacterRecognitionVariants queryInterface(Object obj, String iid);

  private native void release(long handle);
}
