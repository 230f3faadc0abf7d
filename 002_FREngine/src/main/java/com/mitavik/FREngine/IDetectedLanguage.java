/*
 * Exposes one detected language: its internal name string and the number of words counted for it.
 * Both are read-only native calls. IDetectedLanguages hands these objects out by index. Each
 * wrapper frees its own native object through Release, close or the finalizer.
 */
package com.mitavik.FREngine;

// IDetectedLanguage
// 
// namespace com.mitavik.FREngine 
public final class IDetectedLanguage implements AutoCloseable {

// public methods

	public native IEngine getApplication();

	public native String getInternalName();

	public native int getWordsCount();

// public static methods

	public static IDetectedLanguage QueryInterface(Object obj) {
		return IDetectedLanguage.queryInterface(obj,"{12001024-0000-1056-976e-008048d53ae3}");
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
	private IDetectedLanguage(long handle) {
		// The constructor is private, so instances are built only inside this class or from native
		// code, as the queryInterface return type shows.
		this.handle = handle;
		this.isDetached = false;
	}

	private long handle;
	private boolean isDetached;

// java specific

	@Override
	public int hashCode() {
		// The hash uses only the low 32 bits of the handle. Distinct handles can therefore share a
		// hash, and equal still compares the full long.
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

		final IDetectedLanguage other = (IDetectedLanguage) obj;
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
	private static native IDetectedLanguage queryInterface(Object obj,String name);

	private native void release(long handle);
}
