package com.mitavik.FREngine;

/** 
 * Interface for representing the word IWordRecognitionVariant collection.
 */
public final class IWordRecognitionVariants extends IEnumerable implements AutoCloseable {
	private IWordRecognitionVariants(long existingHandle) {
		super(existingHandle);
		this.handle = existingHandle;
		this.isDetached = false;
	}

	/**
	 * Casts an object to an IWordRecognitionVariants.
	 * @param obj The object to cast.
	 * @return The object cast to the IWordRecognitionVariants interface or null
	*/
	public static IWordRecognitionVariants QueryInterface(Object obj) {
		return queryInterface(obj, "{120010ab-0000-1056-976e-008048d53ae3}");
	}

	/**
	 * Releases allocated Engine resources.
	 */
	@Override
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
	@Override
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
	@Override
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
		IWordRecognitionVariants other = (IWordRecognitionVariants) obj;
		return this.handle == other.handle;
	}

	/**
	 * The GetEnumerator method from IEnumerable interface.
	*/
	@Override
	public native IEnumerator GetEnumerator();

	/**
	 * Gets a word IWordRecognitionVariant from the collection by its index 
	 * (position in the collection). This is an indexed property of the collection.
	 * @param position The position of an object in the collection.
	*/
	public native IWordRecognitionVariant getElement(int position);

	/**
	 * Returns the FREngine::Engine interface associated with the object.
	 * Any collection or interface obtained from an object must be released.
	 * Engine::Release method must be called last.
	*/
	public native IEngine getApplication();

	/**
	 * Returns the number of word recognition variants in the collection.
	*/
	public native int getCount();

	/**
	 * An indexed property method of the collection interface. 
	 * Call the method with an integer argument to get an IWordRecognitionVariant object.
	 * @param index An index.
	 * @return A word IWordRecognitionVariant object.
	*/
	public native IWordRecognitionVariant Item(int index);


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
	
	private static native IWordRecognitionVariants queryInterface(Object obj, String iid);

	private native void release(long engine_handle);
}
