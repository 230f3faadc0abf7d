/*
 * Describes one table separator: a position that can be set, plus a type read and written for each
 * index idx, all through native code.
 */
package com.mitavik.FREngine;

public final class ITableSeparator implements java.lang.AutoCloseable {
	public native IEngine getApplication();
	public native int getPosition();
	public native void setPosition(int pValue);
	public native TableSeparatorTypeEnum getType(int idx);
	/**
	 * Two setters exist for the type at idx: setType passes only the type, while SetType also
	 * passes a separatorLength. The names differ only in the case of the first letter, so a call
	 * must pick the intended one.
	 */
	public native void setType(int idx, TableSeparatorTypeEnum pValue);
	public native void SetType(int idx, TableSeparatorTypeEnum type, int separatorLength);
	public static ITableSeparator QueryInterface(Object unknown) {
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
		ITableSeparator otherObject = (ITableSeparator)other;
		return handle == otherObject.handle;
	}
	/**
	 * No Java code here calls this constructor. Objects of this type are returned by native
	 * methods such as queryInterface.
	 */
	private ITableSeparator(long handle) { this.handle = handle; isDetached = false; }
	protected void finalize() throws Throwable { try { Release(); } finally { super.finalize(); } }
	private static native ITableSeparator queryInterface(Object unknown, String iid);
	private native void release(long handle);
	private static final String _iid = "{12001099-0000-1056-976e-008048d53ae3}";
	private long handle;
	private boolean isDetached;
}
