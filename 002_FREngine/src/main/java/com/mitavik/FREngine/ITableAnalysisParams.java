/*
 * Carries table-analysis switches, each a boolean read or written through a pair of native getter
 * and setter methods. CopyFrom takes another instance of the same type. SaveToFile and
 * LoadFromFile work with a file name, and SaveToMemory and LoadFromMemory work with memory.
 * SaveToMemory returns an IHandle while LoadFromMemory takes a byte array, so the two memory
 * methods do not use the same type.
 */
package com.mitavik.FREngine;

public final class ITableAnalysisParams implements java.lang.AutoCloseable {
	public native IEngine getApplication();
	public native boolean getSingleLinePerCell();
	public native void setSingleLinePerCell(boolean pValue);
	public native boolean getSplitOnlyBySeparators();
	public native void setSplitOnlyBySeparators(boolean pValue);
	public native void CopyFrom(ITableAnalysisParams pSettings);
	public native void SaveToFile(String pbstrFileName);
	public native void LoadFromFile(String pbstrFileName);
	public native IHandle SaveToMemory();
	public native void LoadFromMemory(byte[] pMemory);
	public native boolean getDetectCellsOrientation();
	public native void setDetectCellsOrientation(boolean pValue);
	public native boolean getDetectCellsInversion();
	public native void setDetectCellsInversion(boolean pValue);
	public static ITableAnalysisParams QueryInterface(Object unknown) {
		return queryInterface(unknown, _iid);
	}
	public void Release() {
		// A detached object, or one already released, skips the native release. Setting handle to
		// 0 after the call makes any later close or finalize a no-op.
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
		ITableAnalysisParams otherObject = (ITableAnalysisParams)other;
		return handle == otherObject.handle;
	}
	private ITableAnalysisParams(long handle) { this.handle = handle; isDetached = false; }
	protected void finalize() throws Throwable { try { Release(); } finally { super.finalize(); } }
	private static native ITableAnalysisParams queryInterface(Object unknown, String iid);
	private native void release(long handle);
	private static final String _iid = "{12001095-0000-1056-976e-008048d53ae3}";
	private long handle;
	private boolean isDetached;
}
