/*
 * Edits a native word dictionary. It can rename it, add words one at a time or in bulk together
 * with capitalization types, delete single words, several words or all words, count words, and
 * enumerate them. All operations act directly on the native object behind the handle. The wrapper
 * frees that object once through Release, close or the finalizer.
 */
package com.mitavik.FREngine;

// IDictionary
// 
// namespace com.mitavik.FREngine 
public final class IDictionary implements AutoCloseable {

// public methods

	public native IEngine getApplication();

	public native String getName();

	public native void setName(String value);

	public native void Edit();

	/**
	 * captializationTypes is a plain int, and no Java code checks its range before it reaches
	 * native code.
	 */
	public native void AddWord(String word,int captializationTypes);

	/**
	 * The bulk form takes the words and their capitalization types as two separate collections
	 * rather than as pairs.
	 */
	public native void AddWords(IStringsCollection words,IIntsCollection captializationTypes);

	public native void DeleteWord(String word);

	public native void DeleteWords(IStringsCollection words);

	public native void DeleteAllWords();

	public native int getWordsCount();

	public native IEnumDictionaryWords EnumWords();

// public static methods

	public static IDictionary QueryInterface(Object obj) {
		return IDictionary.queryInterface(obj,"{12001026-0000-1056-976e-008048d53ae3}");
	}

// public AutoCloseable methods

	public void Release() {
		// A handle of 0 means the dictionary is already released. This guard plus the reset below
		// keep release from running twice.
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
	private IDictionary(long handle) {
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

		final IDictionary other = (IDictionary) obj;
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
	private static native IDictionary queryInterface(Object obj,String name);

	private native void release(long handle);
}
