/*
 * Wraps a native object by handle and offers only native getters: the character, confidence
 * values, serif probability and subscript or superscript flags. It has no setters, so it is
 * read-only from Java. Release, close and finalize free the native side at most once, and not at
 * all after detach.
 */
package com.mitavik.FREngine;

final public class ICharacterRecognitionVariant implements AutoCloseable {
  private long handle;
  private boolean isDetached;

  public native IEngine getApplication();

  public native String getCharacter();

  public native int getCharConfidence();

  public native int getSerifProbability();

  public native boolean getIsSubscript();

  public native boolean getIsSuperscript();

  public native int getOldCharConfidence();

  /**
   * Differs from the other wrappers' QueryInterface only in the identifier string it passes to the
   * native call.
   */
  public static ICharacterRecognitionVariant QueryInterface(Object rhs) {
    return queryInterface(rhs, "{12001016-0000-1056-976e-008048d53ae3}");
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
    ICharacterRecognitionVariant obj = (ICharacterRecognitionVariant)rhs;
    return handle == obj.handle;
  }

  /**
   * Private, so no other Java class can build one; the handle stored here is the one Release later
   * frees.
   */
  private ICharacterRecognitionVariant(long handle ) {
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

  private static native ICharacterRecognitionVariant queryInterface(Object obj, String iid);

  private native void release(long handle);
}
