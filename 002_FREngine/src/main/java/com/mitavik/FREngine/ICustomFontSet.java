/*
 * Holds the settings of a native custom font set: a folder path, an integer font-name filter and a
 * custom filter string. Each setting is read and written through its own native getter and setter.
 * The handle is released once by Release, close or the finalizer, and never after detach.
 */
package com.mitavik.FREngine;

// ICustomFontSet
// 
// namespace com.mitavik.FREngine 
public final class ICustomFontSet implements AutoCloseable {

// public methods

	public native IEngine getApplication();

	public native String getFolder();

	public native void setFolder(String value);

	public native int getFontNamesFilter();

	/**
	 * The filter is a plain int, so no Java code limits which values reach the native setter.
	 */
	public native void setFontNamesFilter(int value);

	public native String getFontNamesCustomFilter();

	public native void setFontNamesCustomFilter(String value);

// public static methods

	public static ICustomFontSet QueryInterface(Object obj) {
		return ICustomFontSet.queryInterface(obj,"{12001023-0000-1056-976e-008048d53ae3}");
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
	private ICustomFontSet(long handle) {
		// A wrapper starts attached, which means the native object is freed when this wrapper is
		// released or finalized.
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

		final ICustomFontSet other = (ICustomFontSet) obj;
		return handle == other.handle;
	}

	@SuppressWarnings("nls")
	@Override
	protected void finalize() throws Throwable {
		// Release runs inside try, so super.finalize in the finally block still runs if the native
		// release throws.
		try {
			Release();
		} finally {
			super.finalize();
		}
	}

// native methods
	
	@SuppressWarnings("unused")
	private static native ICustomFontSet queryInterface(Object obj,String name);

	private native void release(long handle);
}
