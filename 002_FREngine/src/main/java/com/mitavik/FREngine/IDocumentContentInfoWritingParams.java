/*
 * Chooses which metadata fields are written out. Six boolean flags cover author, creator,
 * keywords, producer, subject and title. Two WriteDateEnum settings cover the creation and
 * modification dates. Every flag lives in the native object behind the handle and is read or set
 * through native calls. The wrapper is freed once by Release, close or the finalizer unless
 * detached.
 */
package com.mitavik.FREngine;

// IDocumentContentInfoWritingParams
// 
// namespace com.mitavik.FREngine 
public final class IDocumentContentInfoWritingParams implements AutoCloseable {

// public methods

	public native IEngine getApplication();

	public native boolean getWriteAuthor();

	public native void setWriteAuthor(boolean value);

	public native boolean getWriteCreator();

	public native void setWriteCreator(boolean value);

	public native boolean getWriteKeywords();

	public native void setWriteKeywords(boolean value);

	public native boolean getWriteProducer();

	public native void setWriteProducer(boolean value);

	public native boolean getWriteSubject();

	public native void setWriteSubject(boolean value);

	public native boolean getWriteTitle();

	public native void setWriteTitle(boolean value);

	/**
	 * The date settings take an enum rather than a boolean, so they can hold more than two
	 * choices. Here the setter is declared before the getter, which has no effect on behaviour.
	 */
	public native void setWriteCreationDate(WriteDateEnum value);

	public native WriteDateEnum getWriteCreationDate();

	public native void setWriteModificationDate(WriteDateEnum value);

	public native WriteDateEnum getWriteModificationDate();

// public static methods

	public static IDocumentContentInfoWritingParams QueryInterface(Object obj) {
		return IDocumentContentInfoWritingParams.queryInterface(obj,"{1200102a-0000-1056-976e-008048d53ae3}");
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

	/**
	 * Detaching only sets the flag. The handle value is kept, so hashCode and equal keep working
	 * after detach.
	 */
	public void detach() {
		isDetached = true;
	}

// internals

	@SuppressWarnings("unused")
	private IDocumentContentInfoWritingParams(long handle) {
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

	/**
	 * Identity is checked first, then null, then exact class, and only after those the handle. A
	 * wrapper therefore never equals an object of another class that happens to share the same
	 * handle number.
	 */
	public boolean equal(Object obj)
	{
		if(obj == this)
			return true;

		if(obj == null)
			return false;

		if(getClass() != obj.getClass())
			return false;

		final IDocumentContentInfoWritingParams other = (IDocumentContentInfoWritingParams) obj;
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
	private static native IDocumentContentInfoWritingParams queryInterface(Object obj,String name);

	private native void release(long handle);
}
