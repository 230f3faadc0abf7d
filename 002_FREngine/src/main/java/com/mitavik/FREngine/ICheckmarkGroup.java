/*
 * Wraps a native group object by handle and extends IBlock, so it carries the same generic block
 * accessors as ICheckmarkBlock. It adds collection operations: count, indexing through getElement
 * or Item, enumeration, AddNew, DeleteAt and DeleteAll. It also holds minimum and maximum checked
 * counts for the group. All of these are native; the Java side keeps only the handle and its
 * release state.
 */
package com.mitavik.FREngine;

final public class ICheckmarkGroup extends IBlock implements AutoCloseable {
  private long handle;
  private boolean isDetached;

  public native int getMinimumCheckedInGroup();

  public native void setMinimumCheckedInGroup(int pVal);

  public native IEngine getApplication();

  public native BlockTypeEnum getType();

  public native IRegion getRegion();

  public native void setRegion(IRegion pVal);

  public native Object getUserProperty( String name );

  public native void setUserProperty( String name, Object value );

  public native int getBackgroundColor();

  public native String getName();

  public native void setName(String pVal);

  public native String getDescription();

  public native void setDescription(String pVal);

  public native BlockLayerTypeEnum getBlockLayerType();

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

  public native ICheckmarkBlock getElement( int index );

  public native IEnumerator GetEnumerator();

  public native int getCount();

  /**
   * Item and getElement both take an index and return an ICheckmarkBlock wrapper.
   */
  public native ICheckmarkBlock Item(int pIndex);

  public native void DeleteAt(int pIndex);

  public native void DeleteAll();

  /**
   * Takes the insertion index and the starting region in one call and returns the new element as
   * its own wrapper.
   */
  public native ICheckmarkBlock AddNew(int pIndex, IRegion pInitialRegion);

  public native int getMaximumCheckedInGroup();

  public native void setMaximumCheckedInGroup(int pVal);

  public static ICheckmarkGroup QueryInterface(Object rhs) {
    return queryInterface(rhs, "{1200101a-0000-1056-976e-008048d53ae3}");
  }

  /**
   * Only this class's private handle is released and zeroed here.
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
    ICheckmarkGroup obj = (ICheckmarkGroup)rhs;
    return handle == obj.handle;
  }

  /**
   * The handle goes both to IBlock and into this class's own field, which the lifetime methods
   * below use.
   */
  private ICheckmarkGroup(long handle ) {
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

  private static native ICheckmarkGroup queryInterface(Object obj, String iid);

  private native void release(long handle);
}
