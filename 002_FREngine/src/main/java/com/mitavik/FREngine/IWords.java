package com.mitavik.FREngine;

/** 
 * Interface for representing the collection of IWord objects.
 */
public final class IWords extends IEnumerable implements AutoCloseable {
	private IWords(long existingHandle) {
		super(existingHandle);
		this.handle = existingHandle;
		this.isDetached = false;
	}

	/**
	 * Casts an object to an IWords.
	 * @param obj The object to cast.
	 * @return The object cast to the IWords interface or null
	*/
	public static IWords QueryInterface(Object obj) {
		return queryInterface(obj, "{120010ac-0000-1056-976e-008048d53ae3}");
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
		IWords other = (IWords) obj;
		return this.handle == other.handle;
	}

	/**
	 * The GetEnumerator method from IEnumerable interface.
	*/
	@Override
	public native IEnumerator GetEnumerator();

	/**
	 * Gets a word from collection by it's index (position in collection), 
	 * this is indexed property of the collection interface.
	 * @param position Index (position in collection).
	 * @return A word object by it's position in collection.
	*/
	public native IWord getElement(int position);

	/**
	 * Returns the FREngine::Engine interface associated with the object.
	 * Any collection or interface obtained from an object must be released.
	 * Engine::Release method must be called last.
	*/
	public native IEngine getApplication();

	/**
	 * Returns the number of words stored in a collection.
	*/
	public native int getCount();

	/**
	 * An indexed property method of the collection interface. 
	 * Call the method with an integer argument to get an IWord object.
	 * @param Index An index.
	 * @return An IWord object.
	*/
	public native IWord Item(int Index);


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
	
	private static native IWords queryInterface(Object obj, String iid);

	private native void release(long engine_handle);
}
