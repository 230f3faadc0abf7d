package com.mitavik.FREngine;

/** 
 * Interface for representing quality evaluation parameters.
 */
public final class IValidationParams implements AutoCloseable {
	private IValidationParams(long existingHandle) {
		this.handle = existingHandle;
		this.isDetached = false;
	}

	/**
	 * Casts an object to an IValidationParams.
	 * @param obj The object to cast.
	 * @return The object cast to the IValidationParams interface or null
	*/
	public static IValidationParams QueryInterface(Object obj) {
		return queryInterface(obj, "{120010b3-0000-1056-976e-008048d53ae3}");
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
		IValidationParams other = (IValidationParams) obj;
		return this.handle == other.handle;
	}

	/**
	 * Flag indicating whether model quality evaluation will be performed.
	*/
	public native boolean getShouldPerformValidation();

	/**
	 * Flag indicating whether model quality evaluation will be performed.
	*/
	public native void setShouldPerformValidation(boolean value);

	/**
	 * The number of parts into which the training set should be subdivided when performing quality evaluation using N-folds cross-validation algorithm.
	*/
	public native int getFoldsCount();

	/**
	 * The number of parts into which the training set should be subdivided when performing quality evaluation using N-folds cross-validation algorithm.
	*/
	public native void setFoldsCount(int value);

	/**
	 * The number of times N-folds cross-validation should be repeated.
	*/
	public native int getRepeatCount();

	/**
	 * The number of times N-folds cross-validation should be repeated.
	*/
	public native void setRepeatCount(int value);

	/**
	 * The method to use for averaging values obtained during quality evaluation.
	*/
	public native AveragingMethodEnum getAveragingMethod();

	/**
	 * The method to use for averaging values obtained during quality evaluation.
	*/
	public native void setAveragingMethod(AveragingMethodEnum value);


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
	
	private static native IValidationParams queryInterface(Object obj, String iid);

	private native void release(long engine_handle);
}
