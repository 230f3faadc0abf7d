package com.mitavik.FREngine;

/** 
 * Collection of task classifier training results.
 */
public final class ITrainingResults extends IEnumerable implements AutoCloseable {
	private ITrainingResults(long existingHandle) {
		super(existingHandle);
		this.handle = existingHandle;
		this.isDetached = false;
	}

	/**
	 * Casts an object to an ITrainingResults.
	 * @param obj The object to cast.
	 * @return The object cast to the ITrainingResults interface or null
	*/
	public static ITrainingResults QueryInterface(Object obj) {
		return queryInterface(obj, "{120010bf-0000-1056-976e-008048d53ae3}");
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
		ITrainingResults other = (ITrainingResults) obj;
		return this.handle == other.handle;
	}

	/**
	 * The GetEnumerator method from IEnumerable interface.
	*/
	@Override
	public native IEnumerator GetEnumerator();

	/**
	 * Gets the indexed property of the collection interface. 
	 * @param index The zero-based index of the training result to be returned.
	 * @return The training result at the specified position.
	*/
	public native ITrainingResult Item(int index);

	/**
	 * Returns the number of training results contained in the collection.
	*/
	public native int getCount();

	/**
	 * Gets a task classifier training result at the specified position.
	 * @param index The zero-based index of the task classifier training result to be returned.
	*/
	public native ITrainingResult getElement(int index);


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
	
	private static native ITrainingResults queryInterface(Object obj, String iid);

	private native void release(long engine_handle);
}
