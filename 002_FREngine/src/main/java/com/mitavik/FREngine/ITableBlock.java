/*
 * Besides the members shared with IBlock, such as region, name, description, user properties, Move
 * and the GetAs conversions, it builds a grid with InitializeGrid from column and row bounds. It
 * also exposes cells and vertical and horizontal separators as collections. Every call goes to
 * native code, and the Java object keeps only the handle and a detach flag.
 */
package com.mitavik.FREngine;

public final class ITableBlock extends IBlock implements java.lang.AutoCloseable {
	public native IEngine getApplication();
	public native BlockTypeEnum getType();
	public native IRegion getRegion();
	public native void setRegion(IRegion pValue);
	public native Object getUserProperty(String name);
	public native void setUserProperty(String name, Object pValue);
	public native int getBackgroundColor();
	public native String getName();
	public native void setName(String pValue);
	public native String getDescription();
	public native void setDescription(String pValue);
	public native BlockLayerTypeEnum getBlockLayerType();
	public native void Move(int dx, int dy);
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
	/**
	 * Column bounds come first, then row bounds. The Java side passes both collections unchanged
	 * to native code.
	 */
	public native void InitializeGrid(IIntsCollection pColumnBounds, IIntsCollection pRowBounds);
	public native ITableCells getCells();
	public native ITableSeparators getVSeparators();
	public native ITableSeparators getHSeparators();
	/**
	 * The method returns void, so the row and column found for point (x, y) can only come back
	 * through the two Ref arguments.
	 */
	public native void FindBaseCellFromPoint(int x, int y, Ref<Integer> row, Ref<Integer> column);
	public static ITableBlock QueryInterface(Object unknown) {
		return queryInterface(unknown, _iid);
	}
	public void Release() {
		if (handle != 0 && !isDetached) {
			release(handle);
			handle = 0;
		}
	}
	public void close() { Release(); }
	public void detach() { isDetached = true; }
	public int hashCode() { return (int)handle; }
	public boolean equal(Object other) {
		if(other == this)
			return true;
		if(other == null)
			return false;
		if(getClass() != other.getClass())
			return false;
		ITableBlock otherObject = (ITableBlock)other;
		return handle == otherObject.handle;
	}
	/**
	 * IBlock gets the same handle through super(handle). Release in this class zeroes only its own
	 * handle field.
	 */
	private ITableBlock(long handle) { super(handle); this.handle = handle; isDetached = false; }
	protected void finalize() throws Throwable { try { Release(); } finally { super.finalize(); } }
	private static native ITableBlock queryInterface(Object unknown, String iid);
	private native void release(long handle);
	private static final String _iid = "{12001096-0000-1056-976e-008048d53ae3}";
	private long handle;
	private boolean isDetached;
}
