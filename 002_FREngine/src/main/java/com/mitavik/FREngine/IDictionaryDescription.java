/*
 * Describes one dictionary entry with its type and an integer weight. It can return itself as a
 * standard, user, regular-expression or external description. Unlike the other wrappers here, the
 * class is not final and its constructor is protected, so a subclass can reuse the handle storage
 * and the release lifecycle. Release, close and finalize free the native object once unless detach
 * was called.
 */
package com.mitavik.FREngine;

// IDictionaryDescription
// 
// namespace com.mitavik.FREngine 
public class IDictionaryDescription implements AutoCloseable {

// public methods

	public native IEngine getApplication();

	public native DictionaryTypeEnum getType();

	public native int getWeight();

	public native void setWeight(int value);

	/**
	 * The four GetAs methods each return a wrapper typed for one description kind, and getType
	 * reports this object's DictionaryTypeEnum.
	 */
	public native IStandardDictionaryDescription GetAsStandardDictionaryDescription();

	public native IUserDictionaryDescription GetAsUserDictionaryDescription();

	public native IRegExpDictionaryDescription GetAsRegExpDictionaryDescription();

	public native IExternalDictionaryDescription GetAsExternalDictionaryDescription();

// public static methods

	public static IDictionaryDescription QueryInterface(Object obj) {
		return IDictionaryDescription.queryInterface(obj,"{12001027-0000-1056-976e-008048d53ae3}");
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
	protected IDictionaryDescription(long handle) {
		// The constructor is protected, so a subclass passes its handle up through it. handle and
		// isDetached stay private, so a subclass reaches them only through Release, detach and the
		// other public methods.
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

		// getClass is compared exactly, so an instance of a subclass never equals a plain
		// IDictionaryDescription, even when both hold the same handle.
		if(getClass() != obj.getClass())
			return false;

		final IDictionaryDescription other = (IDictionaryDescription) obj;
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
	private static native IDictionaryDescription queryInterface(Object obj,String name);

	private native void release(long handle);
}
