/*
 * A string-keyed native dictionary of document information. It can be read and written by key
 * through getValue and setValue, or by position through getCount and Item. Items can be removed by
 * index or all at once, and added with AddNew. It extends IEnumerable, so it can also be walked
 * with GetEnumerator. Every call goes to native code on this object's handle.
 */
package com.mitavik.FREngine;

// IDocumentInformationDictionary
// 
// namespace com.mitavik.FREngine 
public final class IDocumentInformationDictionary extends IEnumerable implements AutoCloseable {

// public methods

	public native IEnumerator GetEnumerator();

	public native String getValue(String key);

	/**
	 * Setting by key works on the key string and does not need an item index.
	 */
	public native void setValue(String key,String value);

	public native IEngine getApplication();

	public native int getCount();

	public native IDocumentInformationDictionaryItem Item(int index);

	public native void DeleteAt(int index);

	public native void DeleteAll();

	/**
	 * AddNew takes no key or value, so the new item's contents are given afterwards through the
	 * returned IDocumentInformationDictionaryItem.
	 */
	public native IDocumentInformationDictionaryItem AddNew();

// public static methods

	public static IDocumentInformationDictionary QueryInterface(Object obj) {
		return IDocumentInformationDictionary.queryInterface(obj,"{1200102b-0000-1056-976e-008048d53ae3}");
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
	private IDocumentInformationDictionary(long handle) {
		// IEnumerable receives the handle first, and this class then keeps its own copy for
		// Release and equal.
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

		final IDocumentInformationDictionary other = (IDocumentInformationDictionary) obj;
		return handle == other.handle;
	}

	@SuppressWarnings("nls")
	@Override
	protected void finalize() throws Throwable {
		// super.finalize sits in finally, so it runs even when the native release throws.
		try {
			Release();
		} finally {
			super.finalize();
		}
	}

// native methods
	
	@SuppressWarnings("unused")
	private static native IDocumentInformationDictionary queryInterface(Object obj,String name);

	private native void release(long handle);
}
