/*
 * Gives the bounds of one table cell through four native int getters, along with the IBlock it
 * holds. ChangeBlockType passes a BlockTypeEnum to native code for the cell's content.
 */
package com.mitavik.FREngine;

public final class ITableCell implements java.lang.AutoCloseable {
	public native IEngine getApplication();
	public native int getLeft();
	public native int getTop();
	public native int getRight();
	public native int getBottom();
	public native IBlock getBlock();
	public native void ChangeBlockType(BlockTypeEnum blockType);
	public static ITableCell QueryInterface(Object unknown) {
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
	/**
	 * The hash is the low 32 bits of handle and changes to 0 once Release runs. A cell stored as a
	 * key in a hash-based collection should not be released while it is stored.
	 */
	public int hashCode() { return (int)handle; }
	public boolean equal(Object other) {
		if(other == this)
			return true;
		if(other == null)
			return false;
		if(getClass() != other.getClass())
			return false;
		ITableCell otherObject = (ITableCell)other;
		return handle == otherObject.handle;
	}
	private ITableCell(long handle) { this.handle = handle; isDetached = false; }
	protected void finalize() throws Throwable { try { Release(); } finally { super.finalize(); } }
	private static native ITableCell queryInterface(Object unknown, String iid);
	private native void release(long handle);
	private static final String _iid = "{12001097-0000-1056-976e-008048d53ae3}";
	private long handle;
	private boolean isDetached;
}
