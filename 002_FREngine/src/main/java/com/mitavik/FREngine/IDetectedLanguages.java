/*
 * An indexed, read-only collection of IDetectedLanguage wrappers. It extends IEnumerable, so it
 * can be walked with GetEnumerator or by getCount plus an index. Every accessor is a native call
 * on this object's handle, and each element returned is a separate wrapper that needs its own
 * release.
 */
package com.mitavik.FREngine;

// IDetectedLanguages
// 
// namespace com.mitavik.FREngine 
public final class IDetectedLanguages extends IEnumerable implements AutoCloseable {

// public methods

	public native IEnumerator GetEnumerator();

	public native IDetectedLanguage getElement(int index);

	public native IEngine getApplication();

	public native int getCount();

	public native IDetectedLanguage Item(int index);

// public static methods

	public static IDetectedLanguages QueryInterface(Object obj) {
		return IDetectedLanguages.queryInterface(obj,"{12001025-0000-1056-976e-008048d53ae3}");
	}

// public AutoCloseable methods

	public void Release() {
		// Only this class's handle field is tested and cleared here.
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
	private IDetectedLanguages(long handle) {
		// Java requires the IEnumerable constructor to run first, so the handle goes there before
		// this class stores its own copy. That own copy is the one Release checks and sets to 0.
		super(handle);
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

		final IDetectedLanguages other = (IDetectedLanguages) obj;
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
	private static native IDetectedLanguages queryInterface(Object obj,String name);

	private native void release(long handle);
}
