package com.mitavik.FREngine;

/** 
 * Interface for representing a word recognition variant.
 */
public final class IWordRecognitionVariant  implements AutoCloseable {
	private IWordRecognitionVariant(long existingHandle) {
		this.handle = existingHandle;
		this.isDetached = false;
	}

	/**
	 * Casts an object to an IWordRecognitionVariant.
	 * @param obj The object to cast.
	 * @return The object cast to the IWordRecognitionVariant interface or null
	*/
	public static IWordRecognitionVariant QueryInterface(Object obj) {
		return queryInterface(obj, "{120010aa-0000-1056-976e-008048d53ae3}");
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
		IWordRecognitionVariant other = (IWordRecognitionVariant) obj;
		return this.handle == other.handle;
	}

	/**
	 * Returns the FREngine::Engine interface associated with the object.
	 * Any collection or interface obtained from an object must be released.
	 * Engine::Release method must be called last.
	*/
	public native IEngine getApplication();

	/**
	 * Gets the text of a word recognition variant.
	*/
	public native String getText();

	/**
	 * Returns a character from the word recognition variant.
	 * @param index The character's position within the word.
	 * @param outCharParams Receives the parameters of the character at the specified position.
	*/
	public native void GetCharParams(int index, ICharParams outCharParams);

	/**
	 * Gets a type of model used for generating a word recognition variant.
	*/
	public native WordModelTypeEnum getModelType();

	/**
	 * Gets the coefficient of reliability of the current word 
	 * as the correct one, as against the alternative options.
	*/
	public native int getWordConfidence();

	/**
	 * Gets the average width of the stroke of the characters included in the word.
	*/
	public native double getMeanStrokeWidth();

	/**
	 * Indicates whether the word is taken from a dictionary.
	*/
	public native boolean getIsWordFromDictionary();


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
	
	private static native IWordRecognitionVariant queryInterface(Object obj, String iid);

	private native void release(long engine_handle);
}
