/*
 * Carries a document's descriptive metadata in a native object. The fields are author, keywords,
 * subject, title, creator, producer, creation and modification dates, an authors list, and a
 * document information dictionary of further key-value entries. Each field is read and written
 * through its own native getter and setter, and nothing is cached in Java. The handle is freed
 * once through Release, close or the finalizer, and never after detach.
 */
package com.mitavik.FREngine;

// IDocumentContentInfo
// 
// namespace com.mitavik.FREngine 
public final class IDocumentContentInfo implements AutoCloseable {

// public methods

	public native IEngine getApplication();

	public native IDocumentInformationDictionary getDocumentInformationDictionary();

	/**
	 * The dictionary is passed as a wrapper object, so its contents are prepared through
	 * IDocumentInformationDictionary before it is handed over here.
	 */
	public native void setDocumentInformationDictionary(IDocumentInformationDictionary value);

	public native String getAuthor();

	public native void setAuthor(String value);

	public native String getKeywords();

	public native void setKeywords(String value);

	public native String getSubject();

	public native void setSubject(String value);

	public native String getTitle();

	public native void setTitle(String value);

	public native String getCreator();

	public native void setCreator(String value);

	public native String getProducer();

	public native void setProducer(String value);

	/**
	 * The authors list has a getter but no matching setter in this class.
	 */
	public native IAuthorsList getAuthorsList();

	/**
	 * Dates are plain strings, and no parsing or format check runs on the Java side.
	 */
	public native String getCreationDate();

	public native void setCreationDate(String value);

	public native String getModificationDate();

	public native void setModificationDate(String value);

// public static methods

	public static IDocumentContentInfo QueryInterface(Object obj) {
		return IDocumentContentInfo.queryInterface(obj,"{12001029-0000-1056-976e-008048d53ae3}");
	}

// public AutoCloseable methods

	public void Release() {
		// A nonzero, attached handle is released exactly once, and setting it to 0 afterwards
		// turns later calls into no-ops.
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
	private IDocumentContentInfo(long handle) {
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

		final IDocumentContentInfo other = (IDocumentContentInfo) obj;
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
	private static native IDocumentContentInfo queryInterface(Object obj,String name);

	private native void release(long handle);
}
