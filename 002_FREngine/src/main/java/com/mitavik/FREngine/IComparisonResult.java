/*
 * Wraps the native result of a comparison. It gives the whole change list, the changes on one user
 * or reference page chosen by index, and export to a file in a chosen format. The comparison
 * itself has already run by the time this object exists, so every call here only reads or writes
 * out that result. The handle lifecycle is the same as the comparator's.
 */
package com.mitavik.FREngine;

// IComparisonResult
// 
// namespace com.mitavik.FREngine 
public final class IComparisonResult implements AutoCloseable {

// public methods

	public native IEngine getApplication();

	public native IChanges getChanges();

	/**
	 * imagesCollection is typed Object, so any value passes the Java type check and native code
	 * alone decides what it accepts.
	 */
	public native void Export(String fileName,ComparatorExportFormatEnum format,Object imagesCollection);

	public native IChanges GetChangesForUserPage(int pageIndex);

	public native IChanges GetChangesForReferencePage(int pageIndex);

// public static methods

	public static IComparisonResult QueryInterface(Object obj) {
		return IComparisonResult.queryInterface(obj,"{120010ca-0000-1056-976e-008048d53ae3}");
	}

// public AutoCloseable methods

	public void Release() {
		// Setting the handle to 0 after release makes a second Release, close or finalize do
		// nothing, so each wrapper frees its native object at most once.
		if(handle != 0 && !isDetached) {
			release(handle);
			handle = 0;
		}
	}

	public void close() {
		Release();
	}

	public void detach() {
		isDetached = true;
	}

// internals

	@SuppressWarnings("unused")
	private IComparisonResult(long handle) {
		this.handle = handle;
		this.isDetached = false;
	}

	private long handle;
	private boolean isDetached;

// java specific

	@Override
	public int hashCode() {
		return (int)handle;
	}

	public boolean equal(Object obj)
	{
		if(obj == this)
			return true;

		if(obj == null)
			return false;

		if(getClass() != obj.getClass())
			return false;

		final IComparisonResult other = (IComparisonResult) obj;
		return handle == other.handle;
	}

	@SuppressWarnings("nls")
	@Override
	protected void finalize() throws Throwable {
		try {
			Release();
		} finally {
			super.finalize();
		}
	}

// native methods
	
	@SuppressWarnings("unused")
	private static native IComparisonResult queryInterface(Object obj,String name);

	private native void release(long handle);
}
