/*
 * Gives read-only access to a native matrix of ints: its size, its axis labels as a string
 * collection, and one element chosen by x and y index. Unlike most neighbouring wrappers it has no
 * getApplication. Release, close and finalize free the native object once unless detach was
 * called.
 */
package com.mitavik.FREngine;

// IConfusionMatrix
// 
// namespace com.mitavik.FREngine 
public final class IConfusionMatrix implements AutoCloseable {

// public methods

	public native IStringsCollection getAxisLabels();

	public native int getSize();

	/**
	 * Neither index is range-checked on the Java side; both are passed straight to native code.
	 */
	public native int getElement(int xIndex,int yIndex);

// public static methods

	public static IConfusionMatrix QueryInterface(Object obj) {
		return IConfusionMatrix.queryInterface(obj,"{120010b9-0000-1056-976e-008048d53ae3}");
	}

// public AutoCloseable methods

	public void Release() {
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
	private IConfusionMatrix(long handle) {
		this.handle = handle;
		this.isDetached = false;
	}

	private long handle;
	private boolean isDetached;

// java specific

	@Override
	public int hashCode() {
		// The cast keeps only the low 32 bits, so a handle of 0x100000005 hashes to 5. After
		// Release the hash is 0.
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

		final IConfusionMatrix other = (IConfusionMatrix) obj;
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
	private static native IConfusionMatrix queryInterface(Object obj,String name);

	private native void release(long handle);
}
