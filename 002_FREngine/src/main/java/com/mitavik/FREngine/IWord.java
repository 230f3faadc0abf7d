package com.mitavik.FREngine;

/** 
 * Interface for representing an output word and its recognition variants.
 */
public final class IWord implements AutoCloseable {
	private IWord(long existingHandle) {
		this.handle = existingHandle;
		this.isDetached = false;
	}

	/**
	 * Casts an object to an IWord.
	 * @param obj The object to cast.
	 * @return The object cast to the IWord interface or null
	*/
	public static IWord QueryInterface(Object obj) {
		return queryInterface(obj, "{120010a9-0000-1056-976e-008048d53ae3}");
	}

	/**
	 * Releases allocated Engine resources.
	 */
	public void Release() {
		if (this.handle != 0 && !this.isDetached) {
			this.release(this.handle);
			this.handle = 0;
		}
	}

	/**
	 *  Releases allocated Engine resources.
	 */
	@Override
	public void close() {
		this.Release();
	}

	/**
	 * Detaches native resource from closing on "Release" call or object finalization.
	 * After detaching native resource is freed only on native code call.
	 */
	public void detach() {
		this.isDetached = true;
	}

	/**
	 * Gets the hash code for this object.
	 * @return Object hashcode.
	 */
	@Override
	public int hashCode() {
		return (int) this.handle;
	}

	/**
	 * Compares this interface for equality with a specified object. Returns true if the specified object is pointing to the same native object.
	 * Note that the result of the method's work doesn't depend on the equals method's semantics. 
	 * @param obj Another object to compare.
	 * @return True if the specified object is pointing to the same native object, false otherwise.
	 */
	public boolean equal(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		IWord other = (IWord) obj;
		return this.handle == other.handle;
	}

	/**
	 * Returns the FREngine::Engine interface associated with the object.
	 * Any collection or interface obtained from an object must be released.
	 * Engine::Release method must be called last.
	*/
	public native IEngine getApplication();

	/**
	 * Returns the recognition variants of a word.
	*/
	public native IWordRecognitionVariants GetRecognitionVariants();

	/**
	 * Returns the recognized text of a word.
	*/
	public native String getText();

	/**
	 * Returns the index of the first symbol of the word on a page.
	*/
	public native int getFirstSymbolPosition();

	/**
	 * Returns the type of model that was used to output this word.
	*/
	public native WordModelTypeEnum getModelType();

	/**
	 * Indicates whether the word is taken from a dictionary.
	*/
	public native boolean getIsWordFromDictionary();

	/**
	 * Returns the location of the word on a page.
	*/
	public native IRegion getRegion();


	private long handle;
	private boolean isDetached;
	
	@Override
	protected void finalize() throws Throwable {
		try {
		    Release();
		} finally {
		    super.finalize();
		}
	}
	
	private static native IWord queryInterface(Object obj, String iid);

	private native void release(long engine_handle);
}
