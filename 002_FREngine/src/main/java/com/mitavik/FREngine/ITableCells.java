/*
 * A collection of ITableCell objects held in native code. It is read by index through Item and
 * getElement, and looked up by row and column through IndexOf. Merge and Split pass a rectangle,
 * given as left, top, right and bottom, to native code.
 */
package com.mitavik.FREngine;

public final class ITableCells extends IEnumerable implements java.lang.AutoCloseable {
	public native IEnumerator GetEnumerator();
	public native ITableCell getElement(int index);
	public native IEngine getApplication();
	public native int getCount();
	public native ITableCell Item(int index);
	public native void Merge(int left, int top, int right, int bottom);
	public native void Split(int left, int top, int right, int bottom);
	/**
	 * Takes row before col, while Merge and Split take left and top first.
	 */
	public native int IndexOf(int row, int col);
	public static ITableCells QueryInterface(Object unknown) {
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
		ITableCells otherObject = (ITableCells)other;
		return handle == otherObject.handle;
	}
	/**
	 * The base IEnumerable gets the same handle. Only this class's own field is cleared by
	 * Release.
	 */
	private ITableCells(long handle) { super(handle); this.handle = handle; isDetached = false; }
	protected void finalize() throws Throwable { try { Release(); } finally { super.finalize(); } }
	private static native ITableCells queryInterface(Object unknown, String iid);
	private native void release(long handle);
	private static final String _iid = "{12001098-0000-1056-976e-008048d53ae3}";
	private long handle;
	private boolean isDetached;
}
