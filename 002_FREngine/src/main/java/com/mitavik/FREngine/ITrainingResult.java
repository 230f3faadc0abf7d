package com.mitavik.FREngine;

/** 
 * Interface of training results.
 */
public final class ITrainingResult  implements AutoCloseable {
	private ITrainingResult(long existingHandle) {
		this.handle = existingHandle;
		this.isDetached = false;
	}

	/**
	 * Casts an object to an ITrainingResult.
	 * @param obj The object to cast.
	 * @return The object cast to the ITrainingResult interface or null
	*/
	public static ITrainingResult QueryInterface(Object obj) {
		return queryInterface(obj, "{120010be-0000-1056-976e-008048d53ae3}");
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
		ITrainingResult other = (ITrainingResult) obj;
		return this.handle == other.handle;
	}

	/**
	 * Gets the classifier model corresponding to the training results.
	*/
	public native IModel getModel();

	/**
	 * Gets the results of model quality evaluation done while training. 
	 * This property is defined only when quality evaluation was carried out. 
	 * Use ITrainingParams.Validation to run the quality evaluation.
	*/
	public native IValidationResult getValidationResult();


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
	
	private static native ITrainingResult queryInterface(Object obj, String iid);

	private native void release(long engine_handle);
}
