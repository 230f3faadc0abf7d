/*
 * A collection of ITableSeparator objects kept in native code. AddNew takes a position, DeleteAt
 * and DeleteAll remove entries, and IndexOf takes a separator and returns an int.
 */
package com.mitavik.FREngine;

public final class ITableSeparators extends IEnumerable implements java.lang.AutoCloseable {
	public native IEnumerator GetEnumerator();
	public native ITableSeparator getElement(int index);
	public native IEngine getApplication();
	public native int getCount();
	public native ITableSeparator Item(int index);
	public native void DeleteAt(int idx);
	public native void DeleteAll();
	public native ITableSeparator AddNew(int position);
	/**
	 * Takes a separator wrapper rather than a position. Equality between wrappers on the Java side
	 * is by handle, but what IndexOf compares is decided in native code.
	 */
	public native int IndexOf(ITableSeparator pSeparator);
	public static ITableSeparators QueryInterface(Object unknown) {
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
		ITableSeparators otherObject = (ITableSeparators)other;
		return handle == otherObject.handle;
	}
	/**
	 * The base class gets the same handle, and this class clears only its own copy in Release.
	 */
	private ITableSeparators(long handle) { super(handle); this.handle = handle; isDetached = false; }
	protected void finalize() throws Throwable { try { Release(); } finally { super.finalize(); } }
	private static native ITableSeparators queryInterface(Object unknown, String iid);
	private native void release(long handle);
	private static final String _iid = "{1200109a-0000-1056-976e-008048d53ae3}";
	private long handle;
	private boolean isDetached;
}
