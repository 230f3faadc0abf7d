/*
 * Wraps a native block object by handle and extends IBlock. Its native accessors cover generic
 * block members such as region, name, description, user properties, Move and the GetAs methods,
 * each of which returns a wrapper of the named block type. It also covers checkmark members: check
 * state, type, black threshold, suspicious distance and training data. ICheckmarkGroup hands out
 * instances of this class from Item, getElement and AddNew. Lifetime follows the same pattern as
 * the other wrappers: one native release per handle unless detached.
 */
package com.mitavik.FREngine;

final public class ICheckmarkBlock extends IBlock implements AutoCloseable {
  private long handle;
  private boolean isDetached;

  public native IImageProcessingParams getImageProcessingParams();

  /**
   * Receives another wrapper; that wrapper keeps its own handle and release, separate from this
   * block's.
   */
  public native void setImageProcessingParams(IImageProcessingParams pVal);

  public native int getBlackThreshold();

  public native void setBlackThreshold(int pVal);

  public native int getSuspiciousDistance();

  public native void setSuspiciousDistance(int pVal);

  public native int getAmountOfBlack();

  public native ICheckmarkTrainingData getTrainingData();

  public native void setTrainingData(ICheckmarkTrainingData pVal);

  public native IEngine getApplication();

  public native BlockTypeEnum getType();

  public native IRegion getRegion();

  public native void setRegion(IRegion pVal);

  /**
   * User properties are looked up by name and carry arbitrary Object values across the native
   * boundary.
   */
  public native Object getUserProperty( String name );

  public native void setUserProperty( String name, Object value );

  public native int getBackgroundColor();

  public native String getName();

  public native void setName(String pVal);

  public native String getDescription();

  public native void setDescription(String pVal);

  public native BlockLayerTypeEnum getBlockLayerType();

  /**
   * Shifts the block by the two offsets in one native call instead of resetting its region.
   */
  public native void Move(int deltaX, int deltaY);

  public native ITextBlock GetAsTextBlock();

  public native IBarcodeBlock GetAsBarcodeBlock();

  public native IRasterPictureBlock GetAsRasterPictureBlock();

  public native ITableBlock GetAsTableBlock();

  public native ICheckmarkBlock GetAsCheckmarkBlock();

  public native ICheckmarkGroup GetAsCheckmarkGroup();

  public native ISeparatorBlock GetAsSeparatorBlock();

  public native ISeparatorGroup GetAsSeparatorGroup();

  public native IVectorPictureBlock GetAsVectorPictureBlock();

  public native IAutoAnalysisBlock GetAsAutoAnalysisBlock();

  public native CheckmarkCheckStateEnum getCheckmarkState();

  public native void setCheckmarkState(CheckmarkCheckStateEnum pVal);

  public native boolean getIsSuspicious();

  public native void setIsSuspicious(boolean pVal);

  /**
   * The source is another wrapper of this type and keeps its own handle and lifetime.
   */
  public native void CopyFrom(ICheckmarkBlock source);

  public native CheckmarkTypeEnum getCheckmarkType();

  public native void setCheckmarkType(CheckmarkTypeEnum pVal);

  public native boolean getIsCorrectionEnabled();

  public native void setIsCorrectionEnabled(boolean pVal);

  public static ICheckmarkBlock QueryInterface(Object rhs) {
    return queryInterface(rhs, "{12001019-0000-1056-976e-008048d53ae3}");
  }

  /**
   * Also reached through close and finalize; the zeroed handle turns every later call into a
   * no-op.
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
    ICheckmarkBlock obj = (ICheckmarkBlock)rhs;
    return handle == obj.handle;
  }

  /**
   * The handle is passed to IBlock and also stored in this class's own field, which Release,
   * hashCode and equal read.
   */
  private ICheckmarkBlock(long handle ) {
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

  private static native ICheckmarkBlock queryInterface(Object obj, String iid);

  private native void release(long handle);
}
