/*
 * Exposes a native object to Java through a long handle. Every accessor is a native method,
 * including the bounding box, spacing, baseline, color, font, language and style flags, so the
 * Java code only manages the handle's lifetime. Close, Release or finalization releases the native
 * object once, whichever runs first while the handle is nonzero. Calling detach first means none
 * of them release it. QueryInterface is how another wrapper is converted into this type.
 */
package com.mitavik.FREngine;

final public class ICharParams implements AutoCloseable {
  /**
   * Native handle, where zero means already released; Release, hashCode and equal all read this
   * field.
   */
  private long handle;
  /**
   * Set only by detach and never cleared, so once it is true this wrapper never calls release.
   */
  private boolean isDetached;

  public native void setSpacing(int pVal);

  public native int getBaseLine();

  public native void setBaseLine(int pVal);

  public native int getColor();

  public native void setColor(int pVal);

  public native int getLeft();

  public native int getTop();

  public native int getRight();

  public native int getBottom();

  /**
   * All four edges are written in one native call, while the getters above read them one at a
   * time.
   */
  public native void SetRect(int left, int top, int right, int bottom);

  public native ICharacterRecognitionVariants getCharacterRecognitionVariants();

  public native IWordRecognitionVariants getWordRecognitionVariants();

  public native int getCharacterRecognitionVariantIndex();

  public native ICharacterRecognitionVariant getSelectedCharacterRecognitionVariant();

  public native IRegion getCharacterRegion();

  public native void setCharacterRegion(IRegion pVal);

  public native IFontStyle getFontStyle();

  public native void setFontStyle(IFontStyle pVal);

  public native boolean getIsFromSourceContent();

  public native boolean getIsWordLeftmost();

  public native void setIsWordLeftmost(boolean pVal);

  public native boolean getIsWordFirst();

  public native void setIsWordFirst(boolean pVal);

  public native IEngine getApplication();

  public native boolean getIsBold();

  public native void setIsBold(boolean pVal);

  public native boolean getIsItalic();

  public native void setIsItalic(boolean pVal);

  public native boolean getIsUnderlined();

  public native void setIsUnderlined(boolean pVal);

  public native boolean getIsStrikeout();

  public native void setIsStrikeout(boolean pVal);

  public native boolean getIsSubscript();

  public native void setIsSubscript(boolean pVal);

  public native boolean getIsSuperscript();

  public native void setIsSuperscript(boolean pVal);

  public native boolean getIsSmallCaps();

  public native void setIsSmallCaps(boolean pVal);

  public native boolean getIsSuspicious();

  public native void setIsSuspicious(boolean pVal);

  public native boolean getIsProofed();

  public native void setIsProofed(boolean pVal);

  /**
   * Takes another wrapper of the same type; the source keeps its own handle and its own release
   * duty.
   */
  public native void CopyFrom(ICharParams source);

  public native LanguageIdEnum getLanguageId();

  public native void setLanguageId(LanguageIdEnum pVal);

  public native String getLanguageName();

  public native void setLanguageName(String pVal);

  public native int getFontSize();

  public native void setFontSize(int pVal);

  public native String getFontName();

  public native FontTypeEnum getFontType();

  /**
   * Name and font type are set together here, while the getters read them separately.
   */
  public native void SetFont(String fontName, FontTypeEnum fontType);

  public native int getHorizontalScale();

  public native void setHorizontalScale(int pVal);

  public native int getSpacing();

  /**
   * Passes the object to convert and a fixed interface identifier string to the native
   * queryInterface.
   */
  public static ICharParams QueryInterface(Object rhs) {
    return queryInterface(rhs, "{12001018-0000-1056-976e-008048d53ae3}");
  }

  /**
   * Zeroing the handle after release makes a second call skip the native release instead of
   * releasing twice, for example close followed by finalization.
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

  /**
   * Only sets the flag; the handle keeps its value, so hashCode and equal still see it.
   */
  public void detach() {
    isDetached = true;
  }

  /**
   * Keeps only the low 32 bits of the handle, so 0x100000005 and 0x5 both give 5, and a released
   * wrapper gives 0.
   */
  public int hashCode() {
    return (int)handle;
  }

  /**
   * Wrappers of the same class match when their handle values match, so two wrappers of one native
   * object compare true. Two released wrappers both hold 0 and also match.
   */
  public boolean equal(Object rhs) {
    if ( rhs == this)
      return true;
    if ( rhs == null)
      return false;
    if ( getClass() != rhs.getClass())
      return false;
    ICharParams obj = (ICharParams)rhs;
    return handle == obj.handle;
  }

  private ICharParams(long handle ) {
    this.handle = handle;
    this.isDetached = false;
  }

  /**
   * Covers wrappers that were never closed; super.finalize runs in the finally block even if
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

  private static native ICharParams queryInterface(Object obj, String iid);

  private native void release(long handle);
}
